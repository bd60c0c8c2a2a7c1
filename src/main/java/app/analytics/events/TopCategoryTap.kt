/*
 * Builds a top_category_tap event from a category id and its position, stored as a decimal string.
 */
package app.analytics.events

internal data class TopCategoryTap(
    private val categoryId: String,
    private val position: Int
) : AnalyticsEvent(
    eventName = "top_category_tap",
    params = LinkedHashMap<String, String>().apply {
        put("categoryId", categoryId)
        put("position", position.toString())
    }
)
