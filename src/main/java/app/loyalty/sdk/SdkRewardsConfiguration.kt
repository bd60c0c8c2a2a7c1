package app.loyalty.sdk

/**
 * Rewards settings from the host app.
 */
data class SdkRewardsConfiguration(
    val displayPoints: Boolean,
)
