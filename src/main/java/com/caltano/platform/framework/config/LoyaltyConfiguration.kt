/*
 * Groups the wallet, rewards, challenges, coupons, rebates and deals settings into one
 * serializable value. Each part defaults to its own no-argument instance, so callers set only the
 * parts they need. The secondary constructor takes the same parts, some under shorter parameter
 * names, plus one extra string, and passes the six parts in order to the primary constructor.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

/**
 * Only the six primary-constructor properties are serialized, and because each has a default,
 * input that lacks a field decodes to that default.
 */
@Serializable
data class LoyaltyConfiguration(
    val walletConfig: WalletConfig = WalletConfig(),
    val rewardsConfiguration: RewardsConfiguration = RewardsConfiguration(),
    val challengesConfiguration: ChallengesConfiguration = ChallengesConfiguration(),
    val couponsConfiguration: CouponsConfiguration = CouponsConfiguration(),
    val rebatesConfiguration: RebatesConfiguration = RebatesConfiguration(),
    val dealsConfiguration: DealsConfiguration = DealsConfiguration()
) {
    // rewardsHelpExternalUrl is accepted but not stored
    @Deprecated("Provide rewardsHelpExternalUrl using ConfigEnvKeyValueProvider providing the field LOYALTY_REWARDS_HELP_PAGE_URL")
    constructor(
        walletConfig: WalletConfig = WalletConfig(),
        rewardsConfiguration: RewardsConfiguration = RewardsConfiguration(),
        challengesConfig: ChallengesConfiguration = ChallengesConfiguration(),
        couponsConfiguration: CouponsConfiguration = CouponsConfiguration(),
        rebatesConfig: RebatesConfiguration = RebatesConfiguration(),
        dealsConfig: DealsConfiguration = DealsConfiguration(),
        rewardsHelpExternalUrl: String = ""
    ) : this(walletConfig, rewardsConfiguration, challengesConfig, couponsConfiguration, rebatesConfig, dealsConfig)

    companion object {
        /**
         * Creates a configuration with every part at its default.
         */
        fun createDefault(): LoyaltyConfiguration {
            return LoyaltyConfiguration()
        }
    }
}
