/*
 * Registers the rewards feature's Koin bindings in one module. Interactors and repositories are
 * singles, so their in-memory caches are shared by every screen that asks for them; view models
 * are factories built anew on each lookup. Unqualified get() calls resolve by parameter type from
 * the modules loaded with this one, and each qualified get picks a named dispatcher.
 */
package app.rewards

import account2.PhoneNumberUpdater
import app.di11.AppQualifiers
import app.nearbystores.reward.NearbyStoresContract
import app.nearbystores.reward.NearbyStoresRepository
import app.nearbystores.reward.NearbyStoresRepositoryImpl
import app.rewardpoints.RewardPointsInteractor
import app.rewardpoints.RewardPointsInteractorImpl
import app.rewards.details.RewardDetailsViewModel
import app.rewards2.RewardsInteractor
import app.rewards2.RewardsInteractorImpl
import app.rewardlist.RewardsViewModel
import app.rewardlist.RewardsViewModelContract
import app.rewardlist.RewardListScreenContract
import app.rewardlist.RewardListScreenViewModel
import rewards.history.RewardsHistoryViewModel
import balancesummary.BalanceSummaryWidgetCompositeContract
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeViewModel
import com.caltano.platform.ui.loyalty.rewards.points.RewardPointsHistoryViewModel
import com.caltano.platform.ui.loyalty.rewards.points.details.RewardPointsHistoryDetailsViewModel
import pointshistory.PointsHistoryDetailsViewModelContract
import com.caltano.platform.ui.loyalty.nearbystores.NearbyStoresViewModel
import com.caltano.platform.ui.loyalty.rewards.details.RewardDetailsComposite
import rewards.RewardDetailsCompositeViewModel
import org.koin.core.module.Module
import phone.PhoneInteractor
import phonekey.PhoneKeyContract
import phonekey.PhoneKeyTileViewModel
import rewarddetails.RewardDetailsViewModelContract
import org.koin.dsl.module

/**
 * The points, rewards, nearby-stores and wallet screens of the loyalty SDK and the interactors they ask for; the
 * repositories and route clients come from app.loyalty.di.LoyaltyModule. Screens are factories, so each lookup is a new one.
 */
class RewardsModule {
    fun modules(): List<Module> = listOf(
        module {
            // One instance for the app, so its cached history, balance and entries outlive any one
            // screen.
            single<RewardPointsInteractor> { RewardPointsInteractorImpl(get(), get()) }
            // Single for the same reason: every reward screen sees the one rewards cache and its
            // observed map.
            single<RewardsInteractor> { RewardsInteractorImpl(get(), get()) }

            factory {
                RewardPointsHistoryViewModel(get(), get(qualifier = AppQualifiers.viewModelDispatcher), get())
            }
            // The details of one points-history entry (no JS name reaches it).
            factory<PointsHistoryDetailsViewModelContract> {
                RewardPointsHistoryDetailsViewModel(get(), get(qualifier = AppQualifiers.viewModelDispatcher), get())
            }
            single<PhoneInteractor> {
                // Built with the background dispatcher, unlike the view models here, which get
                // viewModelDispatcher.
                PhoneNumberUpdater(get(qualifier = AppQualifiers.backgroundDispatcherQualifier), get(), get(), get())
            }
            factory<PhoneKeyContract> {
                PhoneKeyTileViewModel(get(), get(), get(qualifier = AppQualifiers.viewModelDispatcher), get(), get())
            }
            factory<BalanceSummaryWidgetCompositeContract> {
                BalanceSummaryWidgetCompositeViewModel(
                    get(), get(), get(), get(), get(), get(qualifier = AppQualifiers.viewModelDispatcher),
                )
            }
            single<NearbyStoresRepository> { NearbyStoresRepositoryImpl(get(), get(), get()) }
            single<NearbyStoresContract> {
                // Fully qualified to tell this NearbyStoresViewModel apart from the imported one
                // on the next binding; this one is a single on the background dispatcher, that one
                // a factory on viewModelDispatcher.
                app.nearbystores.reward.NearbyStoresViewModel(get(qualifier = AppQualifiers.backgroundDispatcherQualifier), get(), get(), get())
            }
            // The nearby-stores child of the reward and challenge details composites.
            factory { NearbyStoresViewModel(get(qualifier = AppQualifiers.viewModelDispatcher), get(), get()) }
            // The rewards list (available, activated or redeemed) and the rewards history (no JS name reaches them).
            factory<RewardsViewModelContract> {
                // Each lookup gives a new list view model, so the screen at the next binding gets
                // its own rather than sharing one.
                RewardsViewModel(get(), get(), get(), get(qualifier = AppQualifiers.viewModelDispatcher), get(), get())
            }
            factory<RewardListScreenContract> {
                // Looks up a fresh RewardsViewModelContract from the factory above and casts it;
                // the cast holds only while that factory builds a RewardsViewModel, and a
                // different binding would throw ClassCastException at resolution.
                RewardListScreenViewModel(
                    get<RewardsViewModelContract>() as RewardsViewModel, get(), get(qualifier = AppQualifiers.viewModelDispatcher), get(),
                )
            }
            factory { RewardsHistoryViewModel(get(), get(qualifier = AppQualifiers.viewModelDispatcher), get(), get()) }
            factory<RewardDetailsViewModelContract> {
                RewardDetailsViewModel(get(), get(), get(qualifier = AppQualifiers.viewModelDispatcher), get())
            }
            factory<RewardDetailsCompositeViewModel> {
                // Same pattern: the RewardDetailsViewModelContract factory must keep returning a
                // RewardDetailsViewModel for this cast to hold.
                RewardDetailsComposite(
                    get<RewardDetailsViewModelContract>() as RewardDetailsViewModel, get(),
                    get(qualifier = AppQualifiers.viewModelDispatcher), get(),
                )
            }
        },
    )
}
