/*
 * Builds a list_item_action event with four string params describing an action on a list item;
 * unlike the ad events it passes no category.
 */
package app.analytics.events

internal data class ListItemAction(
    private val itemId: String,
    private val listActionType: String,
    private val listItemType: String,
    private val listItemName: String
) : AnalyticsEvent(
    eventName = "list_item_action",
    params = LinkedHashMap<String, String>().apply {
        put("itemId", itemId)
        put("listActionType", listActionType)
        put("listItemType", listItemType)
        put("listItemName", listItemName)
    }
)
