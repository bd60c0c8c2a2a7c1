/*
 * Builds the "clicked_item_position" event, recording which search result was tapped, its position
 * and the search that produced it.
 */
package app.analytics.events

/**
 * Every key is always sent. The two Int values are turned into decimal strings, so a position of 3
 * goes out as "3", matching the all-string values of the other keys.
 */
data class ClickedItemPosition(
    private val itemId: String,
    private val numberResultsReturned: Int,
    private val resultItemId: String,
    private val resultItemType: String,
    private val resultsReturned: String,
    private val searchTerm: String,
    private val searchType: String,
    private val position: Int,
    private val priceDiscounted: String,
) : AnalyticsEvent(
    eventName = "clicked_item_position",
    params = linkedMapOf(
        "itemId" to itemId,
        "numberResultsReturned" to numberResultsReturned.toString(),
        "resultItemId" to resultItemId,
        "resultItemType" to resultItemType,
        "resultsReturned" to resultsReturned,
        "searchTerm" to searchTerm,
        "searchType" to searchType,
        "position" to position.toString(),
        "priceDiscounted" to priceDiscounted,
    ),
)
