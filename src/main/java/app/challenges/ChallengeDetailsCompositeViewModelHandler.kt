/*
 * Translates host-screen KmpIntent events and JSON argument strings into calls on a
 * ChallengesViewState made of three child states: footer, banner and summary. container() asks the
 * provider for the state and wraps it with those children. The framework then hands a ChildKey
 * back through updateState and dispatchIntent, which cast it to ChallengesViewState and delegate
 * to applyArguments and processIntent.
 */
package app.challenges

import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import challenge.ChallengesViewState
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsCompositeArguments
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsIntent
import com.caltano.platform.ui.loyalty.bralevo.BraleVoIntent
import kotlinx.serialization.json.Json
import nearbystores.NearbyStoresEvent
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

class ChallengeDetailsCompositeViewModelHandler(
    private val viewModelProvider: () -> ChallengesViewState,
    private val deserializationJson: Json,
) : ViewModelHandler<ChildKey> {

    override val name: String = "ChallengeDetailsCompositeViewModel"

    override fun container(): ViewModelContainer {
        return buildState()
    }

    private fun buildState(): ViewModelContainer {
        // The provider is invoked on every container() call, so each call builds its container
        // from whatever instance the provider returns at that moment.
        val viewModel = viewModelProvider()
        val children = listOf(
            viewModel.footer,
            viewModel.banner,
            viewModel.summary
        )
        return ViewModelContainer(viewModel, children)
    }

    override fun updateState(viewModel: ChildKey, arguments: String?) {
        // Only a ChallengesViewState may be passed here; any other ChildKey makes the cast throw
        // ClassCastException before the arguments are read.
        applyArguments(viewModel as ChallengesViewState, arguments)
    }

    override fun dispatchIntent(viewModel: ChildKey, intent: KmpIntent) {
        processIntent(viewModel as ChallengesViewState, intent)
    }

    fun applyArguments(viewModel: ChallengesViewState, arguments: String?) {
        // Null arguments leave the state untouched, and malformed JSON makes decodeFromString
        // throw, so setArguments is skipped.
        if(arguments != null) {
            val args = deserializationJson
                .decodeFromString(
                    ChallengeDetailsCompositeArguments.serializer(),
                    arguments
                )
            viewModel.setArguments(args)
        }
    }

    fun processIntent(viewModel: ChallengesViewState, intent: KmpIntent) {
        // Each intent reaches the one child that owns it; for example, OnNearbyStorePressed with
        // storeId 7 becomes NearbyStorePressed(7) on banner. Both the phone-dialog close and
        // OnDialogDismissed map to OnDialogClosed on footer, and unlisted intents are ignored.
        when(intent) {
            is KmpIntent.OnRefresh -> viewModel.navigate(NavigationEvent.Active)
            is KmpIntent.OnChallengeActivateClicked -> viewModel.footer.onIntent(ChallengeDetailsIntent.OnActivateClicked)
            is KmpIntent.OnChallengeDetailsPhoneDialogClosePressed -> viewModel.footer.onIntent(
                ChallengeDetailsIntent.OnDialogClosed
            )
            is KmpIntent.OnNearbyStorePressed -> viewModel.banner.onIntent(NearbyStoresEvent.NearbyStorePressed(storeId = intent.storeId))
            is KmpIntent.OnBraleVoClicked -> viewModel.summary.onIntent(BraleVoIntent.OnBraleVoClicked)
            is KmpIntent.OnDialogCtaPress -> viewModel.footer.onIntent(ChallengeDetailsIntent.OnDialogCtaPressed)
            is KmpIntent.OnDialogDismissed -> viewModel.footer.onIntent(ChallengeDetailsIntent.OnDialogClosed)
            else -> {}
        }
    }
}
