/*
 * Defines the search_attempt analytics event from the search term and an optional e-commerce flag.
 * The flag is kept as a String, not a Boolean.
 */
package app.analytics.events

class SearchAttempt(
    private val searchTerm: String,
    private val ecomEnabled: String?,
) : AnalyticsEvent(
    eventName = "search_attempt",
    params = buildMap<String, String> {
        put("searchTerm", searchTerm)
        /**
         * ecomEnabled has no default, so callers must pass it; null drops the key from the map.
         */
        if (ecomEnabled != null) put("ecomEnabled", ecomEnabled)
    }
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchAttempt) return false

        if (this.searchTerm != other.searchTerm) return false
        if (this.ecomEnabled != other.ecomEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var _hashCode = searchTerm.hashCode()
        // A null flag contributes 0, giving 31 × searchTerm.hashCode().
        _hashCode = 31 * _hashCode + (ecomEnabled?.hashCode() ?: 0)
        return _hashCode
    }

    override fun toString(): String {
        return "SearchAttempt(searchTerm=$searchTerm, ecomEnabled=$ecomEnabled)"
    }
}
