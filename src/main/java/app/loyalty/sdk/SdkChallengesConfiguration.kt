package app.loyalty.sdk

/**
 * Challenges settings from the host app.
 */
data class SdkChallengesConfiguration(
    val enabled: Boolean,
)
