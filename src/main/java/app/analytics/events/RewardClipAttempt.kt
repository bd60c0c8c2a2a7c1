/*
 * Builds the "reward_clip_attempt" event, carrying only the reward id.
 */
package app.analytics.events

data class RewardClipAttempt(private val rewardId: String) : AnalyticsEvent(
    eventName = "reward_clip_attempt",
    params = linkedMapOf(
        "rewardId" to rewardId,
    ),
)
