/*
 * Builds a point_history_details_tap event from an item id and tap type, passing no category.
 */
package app.analytics.events

internal data class PointHistoryDetailsTap(
    private val itemId: String,
    private val tapType: String,
    private val rewardId: String?,
    private val challengeId: String?
) : AnalyticsEvent(
    eventName = "point_history_details_tap",
    params = LinkedHashMap<String, String>().apply {
        put("itemId", itemId)
        put("tapType", tapType)
        /**
         * Each id is added only when non-null, so the map holds two to four entries.
         */
        if (rewardId != null) put("rewardId", rewardId)
        if (challengeId != null) put("challengeId", challengeId)
    }
)
