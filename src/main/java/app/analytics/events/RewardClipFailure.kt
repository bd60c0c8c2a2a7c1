/*
 * Builds the "reward_clip_failure" event, carrying only the reward id.
 */
package app.analytics.events

data class RewardClipFailure(private val rewardId: String) : AnalyticsEvent(
    eventName = "reward_clip_failure",
    params = linkedMapOf(
        "rewardId" to rewardId,
    ),
)
