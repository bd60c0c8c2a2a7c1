package app.wallet

import app.di11.AppQualifiers
import app.wallet2.ShopperWalletUseCase
import app.wallet2.WalletInteractor
import app.wallet.about.WalletAboutViewModel
import dispatchers.SingleThreadDispatcher
import org.koin.core.module.Module
import org.koin.dsl.module
import wallet.WalletActionHandler
import wallet.WalletStateHost
import wallet.WalletViewModel
import wallet.WalletViewModel2
import walletabout.WalletAboutContract

/**
 * The wallet's Koin module, as the bootstrap names it. The wallet's data (the platform's wallet and
 * the reward caches) is bound in app.loyalty.di.LoyaltyModule. The wallet v2 child that the wallet
 * composite adds, the wallet v1 child (the loyalty card), and the wallet's about screen, are bound here; the coupons, rebates, rewards and challenges counts are optional
 * (null when no interactor is bound).
 */
class WalletModule {
    fun modules(): List<Module> = listOf(
        module {
            factory<WalletInteractor> { ShopperWalletUseCase(get(), get()) }
            factory<WalletStateHost> {
                WalletViewModel(
                    get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher),
                    get(),
                    get(),
                    get(),
                    getOrNull(),
                    getOrNull(),
                    getOrNull(),
                    getOrNull(),
                )
            }
            // The wallet v1 child: the loyalty card, the challenges and the wallet's menu.
            factory<WalletActionHandler> {
                WalletViewModel2(get(qualifier = AppQualifiers.viewModelDispatcher), get(), get(), get(), get(), get(), get(), get())
            }
            factory<WalletAboutContract> {
                WalletAboutViewModel(get(qualifier = AppQualifiers.viewModelDispatcher), get())
            }
        },
    )
}
