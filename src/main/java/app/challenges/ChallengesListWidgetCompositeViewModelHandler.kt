/*
 * Adapts host events and JSON arguments to a ChallengesListWidgetCompositeViewModel whose only
 * child is its challengeListViewModel. container() registers that child, and updateState and
 * dispatchIntent cast the ChildKey and delegate. processIntent then splits events between the
 * parent and the child list.
 */
package app.challenges

import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import app.challengeswidget.ChallengesListWidgetCompositeViewModel
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListIntent
import com.caltano.platform.ui.loyalty.challenges.widget.vertical.ChallengesListWidgetCompositeArguments
import com.caltano.platform.ui.loyalty.challenges.widget.vertical.ChallengesListWidgetCompositeIntent
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

class ChallengesListWidgetCompositeViewModelHandler(
    private val viewModelProvider: () -> ChallengesListWidgetCompositeViewModel,
    private val deserializationJson: Json,
) : ViewModelHandler<ChildKey> {

    override val name: String = "ChallengesListWidgetCompositeViewModel"

    override fun container(): ViewModelContainer {
        return buildState()
    }

    private fun buildState(): ViewModelContainer {
        val viewModel = viewModelProvider()
        // This is a single-element children list; only the embedded challenge list is passed as a
        // child.
        val children = listOf(
            viewModel.challengeListViewModel
        )
        return ViewModelContainer(viewModel, children)
    }

    override fun updateState(viewModel: ChildKey, arguments: String?) {
        // The key must be a ChallengesListWidgetCompositeViewModel; any other type fails the cast
        // with ClassCastException.
        applyArguments(viewModel as ChallengesListWidgetCompositeViewModel, arguments)
    }

    override fun dispatchIntent(viewModel: ChildKey, intent: KmpIntent) {
        processIntent(viewModel as ChallengesListWidgetCompositeViewModel, intent)
    }

    fun applyArguments(viewModel: ChallengesListWidgetCompositeViewModel, arguments: String?) {
        // Null arguments change nothing, and JSON that does not decode as
        // ChallengesListWidgetCompositeArguments throws, leaving the state as it was.
        if(arguments != null) {
            val args = deserializationJson
                .decodeFromString(
                    ChallengesListWidgetCompositeArguments.serializer(),
                    arguments
                )
            viewModel.setArguments(args)
        }
    }

    fun processIntent(viewModel: ChallengesListWidgetCompositeViewModel, intent: KmpIntent) {
        // Challenge clicks and activations go to the child list as SelectChallenge or
        // ActivateChallenge with the same challengeId. Help and sheet-dismiss events go to the
        // parent's own onIntent. Card-visible, view-all, store and location events fall to the
        // empty else branch and are ignored here.
        when(intent) {
            is KmpIntent.OnRefresh -> viewModel.navigate(NavigationEvent.Active)
            is KmpIntent.OnChallengeClicked -> viewModel.challengeListViewModel.sendIntent(ChallengeListIntent.SelectChallenge(intent.challengeId))
            is KmpIntent.OnChallengeActivateClicked -> viewModel.challengeListViewModel.sendIntent(ChallengeListIntent.ActivateChallenge(intent.challengeId))
            is KmpIntent.OnHelpPress -> viewModel.onIntent(ChallengesListWidgetCompositeIntent.OnHelpPressed)
            is KmpIntent.OnSheetDismiss -> viewModel.onIntent(ChallengesListWidgetCompositeIntent.OnSheetDismissed)
            else -> {}
        }
    }
}
