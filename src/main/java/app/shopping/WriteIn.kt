/*
 * Holds one WriteIn row, tied to a shoppingListId, with a completion flag and position.
 */
package app.shopping

public data class WriteIn(
    public val id: String,
    public val shoppingListId: String,
    public val isCompleted: Boolean,
    public val title: String,
    public val position: Long,
)
