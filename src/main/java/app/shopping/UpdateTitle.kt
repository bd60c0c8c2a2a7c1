/*
 * Holds one UpdateTitle row: an id, its itemId and a title.
 */
package app.shopping

public data class UpdateTitle(
    public val id: String,
    public val itemId: String,
    public val title: String,
)
