/*
 * Builds the "reward_tap" event from a reward id and an optional landing page id.
 */
package app.analytics.events

data class RewardTap(
    private val rewardId: String,
    private val brandLandingPageId:String? = null,
) : AnalyticsEvent(
    eventName = "reward_tap",
    params = linkedMapOf(
        "rewardId" to rewardId,
    ).apply {
        /**
         * The key is sent only when the tap came with a landing page id.
         */
        brandLandingPageId?.let { put("brandLandingPageId", it) }
    },
)
