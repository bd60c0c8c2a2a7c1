package app.offers

import app.challenge.ChallengesInteractor
import app.challenge.DefaultChallengesInteractor
import app.challenge2.ExtendedSpec
import app.challenge2.ModelMarker
import app.challengeswidget.ChallengesListWidgetCompositeViewModel
import app.di11.AppQualifiers
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListViewModel
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListViewModel2
import com.caltano.platform.ui.loyalty.challenges.widget.vertical.ChallengesListVerticalWidget
import app.loyalty.bralevo.BraleVoChild
import challenge.ChallengesMarker
import challenge.ChallengesViewState
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsCompositeViewModelScreen
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsViewModel
import com.caltano.platform.ui.loyalty.nearbystores.NearbyStoresViewModel
import app.quanotia.CpgOfferDetailsContract
import com.caltano.platform.ui.loyalty.quanotia.CpgOfferDetailsViewModel
import com.caltano.platform.ui.loyalty.quanotia.QuanoTiaListViewModel
import com.caltano.platform.ui.loyalty.quanotia.widget.QuanoTiaListCompositeWidget
import cpgofferswidget.QuanoTiaListCompositeContract
import org.koin.core.module.Module
import org.koin.dsl.module
import quanotia.QuanoTiaListContract

/**
 * The challenges' and CPG offers' screens and the interactor they ask for; the repositories, the cache and the
 * route clients come from app.loyalty.di.LoyaltyModule. Screens are factories, so each lookup is a new one.
 */
class OffersModule {
    fun modules(): List<Module> = listOf(
        module {
            single<ChallengesInteractor> { DefaultChallengesInteractor(get(), get(), get()) }

            factory<ModelMarker> {
                ChallengeListViewModel2(get(), get(), get(qualifier = AppQualifiers.viewModelDispatcher), get())
            }

            // The wallet's challenges widget: its own challenge list, with the shopper's points.
            factory<ChallengesListWidgetCompositeViewModel> {
                ChallengesListVerticalWidget(get(), get(qualifier = AppQualifiers.viewModelDispatcher), get(), get())
            }

            // The challenge list composite: its own list, the current store and the top and bottom ad placements.
            factory<ExtendedSpec> {
                ChallengeListViewModel(get(), get(), get(), get(), get(qualifier = AppQualifiers.viewModelDispatcher), get())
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

            factory<QuanoTiaListContract> {
                QuanoTiaListViewModel(get(qualifier = AppQualifiers.viewModelDispatcher), get(), get(), get())
            }

            factory<CpgOfferDetailsContract> {
                CpgOfferDetailsViewModel(get(qualifier = AppQualifiers.viewModelDispatcher), get(), get(), get())
            }

            // The widget's list child is a CPG offers list of its own.
            factory<QuanoTiaListCompositeContract> {
                QuanoTiaListCompositeWidget(get<QuanoTiaListContract>(), get(qualifier = AppQualifiers.viewModelDispatcher), get(), get())
            }
        },
    )
}
