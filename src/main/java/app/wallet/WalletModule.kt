package app.wallet

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The wallet's Koin module, as the bootstrap names it. The wallet's data (the platform's wallet and
 * the reward caches) is bound in app.loyalty.di.LoyaltyModule; the wallet screens (package wallet,
 * app/wallet/about) are bound here as they come into the build, so it holds nothing yet.
 */
class WalletModule {
    fun modules(): List<Module> = listOf(module { })
}
