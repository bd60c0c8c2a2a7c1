/*
 * Analytics event for a challenge action attempt, where challengeId is required and
 * alternateTenantLoyaltyId and flagType default to null when omitted.
 */
package app.analytics.events

data class ChallengeActionAttempt(
    val challengeId: String,
    val alternateTenantLoyaltyId: String? = null,
    val flagType: String? = null
) : AnalyticsEvent(
    eventName = "challenge_action_attempt",
    params = params(
        "challengeId" to challengeId,
        "alternateTenantLoyaltyId" to alternateTenantLoyaltyId,
        "flagType" to flagType
    )
)
