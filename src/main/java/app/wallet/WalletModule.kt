package app.wallet

import app.di11.AppQualifiers
import app.wallet2.ShopperWalletUseCase
import app.wallet2.WalletInteractor
import app.wallet.about.WalletAboutViewModel
import app.interactive.InteractiveContentViewModel
import app.rewardlist.RewardsViewModel
import app.rewardlist.RewardsViewModelContract
import com.caltano.platform.ui.loyalty.coupons.CouponsAndRebatesListViewModel
import product.ui.state.InteractiveContentContract
import dispatchers.SingleThreadDispatcher
import org.koin.core.module.Module
import org.koin.dsl.module
import wallet.WalletActionHandler
import wallet.WalletLoyaltyContract
import wallet.WalletLoyaltyViewModel
import wallet.WalletStateHost
import wallet.WalletViewModel
import wallet.WalletViewModel2
import walletabout.WalletAboutContract

/**
 * The wallet's Koin module, as the bootstrap names it. The wallet's data (the platform's wallet and
 * the reward caches) is bound in app.loyalty.di.LoyaltyModule. The wallet composite, the wallet v2 child that the wallet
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
            // The wallet composite: the claimed-coupons carousel, the rewards list, two ad banners,
            // the interactive content and the wallet child that the v2 flag picks.
            factory<WalletLoyaltyContract> {
                WalletLoyaltyViewModel(
                    get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher),
                    get(),
                    get<CouponsAndRebatesListViewModel>(),
                    get<RewardsViewModelContract>() as RewardsViewModel,
                    get(),
                    get(),
                    get<InteractiveContentContract>() as InteractiveContentViewModel,
                )
            }
            factory<WalletAboutContract> {
                WalletAboutViewModel(get(qualifier = AppQualifiers.viewModelDispatcher), get())
            }
        },
    )
}
