/*
 * Defines the search_result_tap analytics event. Nine required fields describe the tapped item,
 * the result list and the query, and productId and categoryId are optional extras that default to
 * null. Every field becomes a string param. equals, hashCode and toString go over all eleven
 * fields in declaration order.
 */
package app.analytics.events

class SearchResultTap(
    private val itemId: String,
    private val listItemName: String,
    private val numberResultsReturned: Int,
    private val resultItemId: String,
    private val resultItemType: String,
    private val resultsReturned: String,
    private val searchTerm: String,
    private val searchType: String,
    private val relevancyScore: String,
    private val productId: String? = null,
    private val categoryId: String? = null,
) : AnalyticsEvent(
    eventName = "search_result_tap",
    params = buildMap<String, String> {
        put("itemId", itemId)
        put("listItemName", listItemName)
        /**
         * The integer count is turned into text for the map; for example, 25 is stored as "25".
         */
        put("numberResultsReturned", numberResultsReturned.toString())
        put("resultItemId", resultItemId)
        put("resultItemType", resultItemType)
        put("resultsReturned", resultsReturned)
        put("searchTerm", searchTerm)
        put("searchType", searchType)
        /**
         * relevancyScore is already a String, so it goes into the map exactly as the caller
         * formatted it, with no numeric parsing.
         */
        put("relevancyScore", relevancyScore)
        /**
         * The two optional ids are written only when non-null, so the map has nine entries when
         * both are absent and eleven when both are present.
         */
        if (productId != null) put("productId", productId)
        if (categoryId != null) put("categoryId", categoryId)
    }
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResultTap) return false

        if (this.itemId != other.itemId) return false
        if (this.listItemName != other.listItemName) return false
        // The count is compared as an Int here, while the other fields are compared as strings.
        if (this.numberResultsReturned != other.numberResultsReturned) return false
        if (this.resultItemId != other.resultItemId) return false
        if (this.resultItemType != other.resultItemType) return false
        if (this.resultsReturned != other.resultsReturned) return false
        if (this.searchTerm != other.searchTerm) return false
        if (this.searchType != other.searchType) return false
        if (this.relevancyScore != other.relevancyScore) return false
        if (this.productId != other.productId) return false
        if (this.categoryId != other.categoryId) return false

        return true
    }

    override fun hashCode(): Int {
        var _hashCode = itemId.hashCode()
        _hashCode = 31 * _hashCode + listItemName.hashCode()
        // numberResultsReturned.hashCode() is the count itself, so a count of 25 adds 25 after the
        // running hash is multiplied by 31.
        _hashCode = 31 * _hashCode + numberResultsReturned.hashCode()
        _hashCode = 31 * _hashCode + resultItemId.hashCode()
        _hashCode = 31 * _hashCode + resultItemType.hashCode()
        _hashCode = 31 * _hashCode + resultsReturned.hashCode()
        _hashCode = 31 * _hashCode + searchTerm.hashCode()
        _hashCode = 31 * _hashCode + searchType.hashCode()
        _hashCode = 31 * _hashCode + relevancyScore.hashCode()
        _hashCode = 31 * _hashCode + (productId?.hashCode() ?: 0)
        // Null optional ids each add 0, but the multiplication by 31 still happens, so the
        // position of each field still shapes the final hash.
        _hashCode = 31 * _hashCode + (categoryId?.hashCode() ?: 0)
        return _hashCode
    }

    override fun toString(): String {
        // The text form prints null optional ids literally as "null", unlike the params map, which
        // leaves them out.
        return "SearchResultTap(itemId=$itemId, listItemName=$listItemName, numberResultsReturned=$numberResultsReturned, resultItemId=$resultItemId, resultItemType=$resultItemType, resultsReturned=$resultsReturned, searchTerm=$searchTerm, searchType=$searchType, relevancyScore=$relevancyScore, productId=$productId, categoryId=$categoryId)"
    }
}
