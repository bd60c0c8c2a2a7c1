/*
 * Builds the "reward_details_view" event, carrying only the reward id.
 */
package app.analytics.events

data class RewardDetailsView(
    private val rewardId: String,
) : AnalyticsEvent(
    eventName = "reward_details_view",
    params = linkedMapOf(
        "rewardId" to rewardId,
    ),
)
