/*
 * Builds the "challenge_tap" event, with the same optional keys and null handling as the
 * details-share event.
 */
package app.analytics.events

data class ChallengeTap(
    private val challengeId: String,
    private val alternateTenantLoyaltyId: String? = null,
    private val flagType: String? = null,
) : AnalyticsEvent(
    eventName = "challenge_tap",
    params = linkedMapOf(
        "challengeId" to challengeId,
    ).apply {
        /**
         * Keys follow insertion order, with the challenge id first and each optional key after it
         * only if non-null.
         */
        alternateTenantLoyaltyId?.let { put("alternateTenantLoyaltyId", it) }
        flagType?.let { put("flagType", it)}
    },
)
