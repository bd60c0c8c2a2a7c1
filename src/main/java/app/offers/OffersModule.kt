package app.offers

import app.challenge.ChallengesInteractor
import app.challenge.DefaultChallengesInteractor
import app.challenge2.ModelMarker
import app.di11.AppQualifiers
import app.loyalty.bralevo.BraleVoChild
import challenge.ChallengesMarker
import challenge.ChallengesViewState
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsCompositeViewModelScreen
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsViewModel
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListViewModel2
import com.caltano.platform.ui.loyalty.nearbystores.NearbyStoresViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The challenges' screens and the interactor they ask for; the repositories, the cache and the
 * route clients come from app.loyalty.di.LoyaltyModule. Screens are factories, so each lookup is a new one.
 */
class OffersModule {
    fun modules(): List<Module> = listOf(
        module {
            single<ChallengesInteractor> { DefaultChallengesInteractor(get(), get(), get()) }

            factory<ModelMarker> {
                ChallengeListViewModel2(get(), get(), get(qualifier = AppQualifiers.viewModelDispatcher), get())
            }

            factory<ChallengesMarker> {
                ChallengeDetailsViewModel(get(), get(qualifier = AppQualifiers.viewModelDispatcher), get(), get())
            }

            // The details composite: the details child, RewardsModule's nearby stores and BraleVoModule's scan button.
            factory<ChallengesViewState> {
                ChallengeDetailsCompositeViewModelScreen(
                    get(), get<NearbyStoresViewModel>(), get<BraleVoChild>(), get(qualifier = AppQualifiers.viewModelDispatcher), get(),
                )
            }
        },
    )
}
