/*
 * Builds the "challenge_action_failure" analytics event. The challenge id and error reason are
 * always sent, in that order, and the two optional values follow only when given.
 */
package app.analytics.events

data class ChallengeActionFailure(private val challengeId: String, private val errorReason: String, private val alternateTenantLoyaltyId: String? = null, private val flagType: String? = null) :
    AnalyticsEvent(
        eventName = "challenge_action_failure",
        params = linkedMapOf(
            "challengeId" to challengeId,
            "errorReason" to errorReason
        ).apply {
            /**
             * A null value leaves its key out of the map altogether, so the event never carries an
             * empty or "null" entry.
             */
            alternateTenantLoyaltyId?.let { put("alternateTenantLoyaltyId", it) }
            flagType?.let { put("flagType", it)}
        },
    )
