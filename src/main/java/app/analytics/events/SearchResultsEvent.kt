/*
 * Records one search result as the search_results analytics event. Six properties are always sent
 * and two optional ones are sent only when present, all as strings.
 */
package app.analytics.events

data class SearchResultsEvent(
    private val numberResultsReturned: Int,
    private val resultItemId: String,
    private val resultItemType: String,
    private val resultsReturned: String,
    private val searchTerm: String,
    private val relevancyScore: String,
    private val productId: String? = null,
    private val ecomEnabled: String? = null,
) : AnalyticsEvent(
    "search_results",
    mutableMapOf<String, String>().apply {
        /**
         * The map holds only strings, so the count is converted first; a result count of 12 is
         * sent as "12".
         */
        put("numberResultsReturned", numberResultsReturned.toString())
        put("resultItemId", resultItemId)
        put("resultItemType", resultItemType)
        put("resultsReturned", resultsReturned)
        put("searchTerm", searchTerm)
        put("relevancyScore", relevancyScore)
        /**
         * productId and ecomEnabled are added only when non-null; otherwise their keys are absent
         * from the map.
         */
        productId?.let { put("productId", it) }
        ecomEnabled?.let { put("ecomEnabled", it) }
    }
) {
    override fun toString(): String =
        "SearchResults(numberResultsReturned=$numberResultsReturned, resultItemId=$resultItemId, " +
            "resultItemType=$resultItemType, resultsReturned=$resultsReturned, searchTerm=$searchTerm, " +
            "relevancyScore=$relevancyScore, productId=$productId, ecomEnabled=$ecomEnabled)"
}
