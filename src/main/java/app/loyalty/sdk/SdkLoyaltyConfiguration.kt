/*
 * Groups the rebates, rewards, deals and challenges settings within SwiftlySdkConfiguration.
 */
package app.loyalty.sdk

data class SdkLoyaltyConfiguration(
    val rebatesConfiguration: SdkRebatesConfiguration,
    val rewardsConfiguration: SdkRewardsConfiguration,
    val dealsConfiguration: SdkDealsConfiguration,
    val challengesConfiguration: SdkChallengesConfiguration
)
