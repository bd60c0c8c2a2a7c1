/*
 * Connects host KmpIntent events and JSON arguments to a single ModelMarker challenge list that
 * has no child states. container() wraps the provider's current result, and updateState decodes
 * ChallengeListArguments and applies them. dispatchIntent converts host events into
 * ChallengeListIntent values sent to that model.
 */
package app.challenges

import app.challenge2.ModelMarker
import app.viewmodel.NavigationEvent
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListArguments
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListIntent
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

class ChallengeListViewModelHandler(
    private val viewModelProvider: () -> ModelMarker,
    private val deserializationJson: Json
) : ViewModelHandler<ModelMarker> {
    override val name = "ChallengeListViewModel"

    override fun container(): ViewModelContainer {
        // The container carries only the model; unlike the composite handlers, no children list is
        // passed.
        return run {
            ViewModelContainer(viewModel = viewModelProvider())
        }
    }

    override fun updateState(viewModel: ModelMarker, arguments: String?) {
        // No cast is needed here because the handler's type parameter is ModelMarker itself.
        applyArguments(viewModel, arguments)
    }

    override fun dispatchIntent(viewModel: ModelMarker, intent: KmpIntent) {
        processIntent(viewModel, intent)
    }

    fun applyArguments(viewModel: ModelMarker, arguments: String?) {
        // A null argument string is a no-op, and invalid JSON throws from decodeFromString before
        // setArguments runs.
        if (arguments != null) {
            val args =
                deserializationJson.decodeFromString(ChallengeListArguments.serializer(), arguments)

            viewModel.setArguments(args)
        }
    }

    fun processIntent(viewModel: ModelMarker, intent: KmpIntent) {
        // Challenge intents keep their challengeId, so OnChallengeClicked with id 42 becomes
        // SelectChallenge(42). Location changes pass latitude and then longitude to
        // UpdateCoordinates in that order. OnRefresh navigates rather than sending an intent, and
        // any other intent is dropped.
        when (intent) {
            is KmpIntent.OnChallengeActivateClicked -> viewModel.sendIntent(
                ChallengeListIntent.ActivateChallenge(challengeId = intent.challengeId)
            )

            is KmpIntent.OnChallengeClicked -> viewModel.sendIntent(
                ChallengeListIntent.SelectChallenge(
                    challengeId = intent.challengeId
                )
            )

            is KmpIntent.OnChallengeCardVisible -> viewModel.sendIntent(
                ChallengeListIntent.ChallengeViewed(
                    challengeId = intent.challengeId
                )
            )

            is KmpIntent.OnRefresh -> viewModel.navigate(NavigationEvent.Active)
            is KmpIntent.OnViewAllClicked -> viewModel.sendIntent(ChallengeListIntent.ViewAll)
            is KmpIntent.OnStoreIdChanged ->
                viewModel.sendIntent(ChallengeListIntent.UpdateStoreId(intent.storeId))

            is KmpIntent.OnLocationChanged ->
                viewModel.sendIntent(
                    ChallengeListIntent.UpdateCoordinates(
                        intent.latitude,
                        intent.longitude
                    )
                )

            else -> {}
        }
    }
}
