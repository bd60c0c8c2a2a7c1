/*
 * Builds the "challenge_details_share" analytics event. The challenge id is always present, and
 * the two optional keys are added after it only when non-null.
 */
package app.analytics.events

data class ChallengeDetailsShare(private val challengeId: String, private val alternateTenantLoyaltyId: String? = null, private val flagType: String? = null) : AnalyticsEvent(
    eventName = "challenge_details_share",
    params = linkedMapOf(
        "challengeId" to challengeId,
    ).apply {
        /**
         * Absent values are skipped rather than sent empty, so the key set varies between events.
         */
        alternateTenantLoyaltyId?.let { put("alternateTenantLoyaltyId", it) }
        flagType?.let { put("flagType", it)}
    },
)
