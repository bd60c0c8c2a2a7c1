/*
 * Holds one WriteInAction row: an id, its itemId and a title.
 */
package app.shopping

public data class WriteInAction(
    public val id: String,
    public val itemId: String,
    public val title: String,
)
