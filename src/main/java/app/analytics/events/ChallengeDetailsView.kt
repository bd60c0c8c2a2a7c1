/*
 * Builds the "challenge_details_view" event. Unlike its siblings, flagType has no default, so each
 * caller must pass it, even as null.
 */
package app.analytics.events

data class ChallengeDetailsView(
    private val challengeId: String,
    private val flagType: String?,
) : AnalyticsEvent(
    eventName = "challenge_details_view",
    params = linkedMapOf(
        "challengeId" to challengeId,
    ).apply {
        flagType?.let { put("flagType", it) }
    }
)
