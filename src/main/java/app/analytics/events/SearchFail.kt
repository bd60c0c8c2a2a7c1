/*
 * Defines the search_fail analytics event. Five required fields are always written as params, and
 * the e-commerce flag is added only when present. The result count is the one non-String field, so
 * it is converted to text for the map but compared as an Int in equals.
 */
package app.analytics.events

class SearchFail(
    private val numberResultsReturned: Int,
    private val resultItemId: String,
    private val resultItemType: String,
    private val resultsReturned: String,
    private val searchTerm: String,
    private val ecomEnabled: String?,
) : AnalyticsEvent(
    eventName = "search_fail",
    params = buildMap<String, String> {
        /**
         * The params map holds only strings, so the count is stored in its decimal form; for
         * example, 0 results become "0".
         */
        put("numberResultsReturned", numberResultsReturned.toString())
        put("resultItemId", resultItemId)
        put("resultItemType", resultItemType)
        /**
         * resultsReturned is a separate caller-supplied string, independent of the numeric count
         * above, and is stored as given.
         */
        put("resultsReturned", resultsReturned)
        put("searchTerm", searchTerm)
        if (ecomEnabled != null) put("ecomEnabled", ecomEnabled)
    }
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchFail) return false

        // This compares integers numerically, not through their string form in the map.
        if (this.numberResultsReturned != other.numberResultsReturned) return false
        if (this.resultItemId != other.resultItemId) return false
        if (this.resultItemType != other.resultItemType) return false
        if (this.resultsReturned != other.resultsReturned) return false
        if (this.searchTerm != other.searchTerm) return false
        if (this.ecomEnabled != other.ecomEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        // An Int's hashCode is the value itself, so a count of 3 starts the chain at 3 before the
        // string fields are folded in with the multiplier 31.
        var _hashCode = numberResultsReturned.hashCode()
        _hashCode = 31 * _hashCode + resultItemId.hashCode()
        _hashCode = 31 * _hashCode + resultItemType.hashCode()
        _hashCode = 31 * _hashCode + resultsReturned.hashCode()
        _hashCode = 31 * _hashCode + searchTerm.hashCode()
        _hashCode = 31 * _hashCode + (ecomEnabled?.hashCode() ?: 0)
        return _hashCode
    }

    override fun toString(): String {
        return "SearchFail(numberResultsReturned=$numberResultsReturned, resultItemId=$resultItemId, resultItemType=$resultItemType, resultsReturned=$resultsReturned, searchTerm=$searchTerm, ecomEnabled=$ecomEnabled)"
    }
}
