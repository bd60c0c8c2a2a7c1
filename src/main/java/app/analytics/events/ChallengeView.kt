/*
 * Builds the "challenge_view" event from a challenge id, adding flagType only when non-null.
 */
package app.analytics.events

data class ChallengeView(private val challengeId: String, private val flagType: String? = null) : AnalyticsEvent(
    eventName = "challenge_view",
    params = linkedMapOf("challengeId" to challengeId).apply {
        flagType?.let { put("flagType", it) }
    }
)
