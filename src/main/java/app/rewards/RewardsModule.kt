package app.rewards

import app.di11.AppQualifiers
import app.rewardpoints.RewardPointsInteractor
import app.rewardpoints.RewardPointsInteractorImpl
import app.rewards.details.RewardDetailsViewModel
import app.rewards2.RewardsInteractor
import app.rewards2.RewardsInteractorImpl
import com.caltano.platform.ui.loyalty.rewards.points.RewardPointsHistoryViewModel
import org.koin.core.module.Module
import rewarddetails.RewardDetailsViewModelContract
import org.koin.dsl.module

/**
 * The points, rewards and wallet screens of the loyalty SDK and the interactors they ask for; the
 * repositories and route clients come from app.loyalty.di.LoyaltyModule. Screens are factories, so each lookup is a new one.
 */
class RewardsModule {
    fun modules(): List<Module> = listOf(
        module {
            single<RewardPointsInteractor> { RewardPointsInteractorImpl(get(), get()) }
            single<RewardsInteractor> { RewardsInteractorImpl(get(), get()) }

            factory {
                RewardPointsHistoryViewModel(get(), get(qualifier = AppQualifiers.viewModelDispatcher), get())
            }
            factory<RewardDetailsViewModelContract> {
                RewardDetailsViewModel(get(), get(), get(qualifier = AppQualifiers.viewModelDispatcher), get())
            }
        },
    )
}
