package app.challenges

import app.challenge2.ModelMarker
import app.viewmodel.ChildKey
import app.viewmodel.RefreshType
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListArguments
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListIntent
import cp.c_2
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

class ChallengeListViewModelHandler(
    private val viewModelProvider: () -> ModelMarker,
    private val deserializationJson: c_2
) : ViewModelHandler {
    override val name = "ChallengeListViewModel"

    override fun createStateProvider(): () -> ViewModelContainer {
        return {
            // Wraps the single view model with no children; the provider is called again on every
            // state request.
            ViewModelContainer(viewModelProvider())
        }
    }

    override fun loadArguments(viewModel: ChildKey, arguments: String?) {
        // Throws ClassCastException unless the key is a ModelMarker; handleIntent casts the same
        // way.
        applyArguments(viewModel as ModelMarker, arguments)
    }

    override fun handleIntent(viewModel: ChildKey, intent: KmpIntent) {
        processIntent(viewModel as ModelMarker, intent)
    }

    fun applyArguments(viewModel: ModelMarker, arguments: String?) {
        // A null arguments string skips parsing and keeps whatever arguments were set before.
        if (arguments != null) {
            val args =
                deserializationJson.b(ChallengeListArguments.serializer(), arguments)

            viewModel.setArguments(args)
        }
    }

    fun processIntent(viewModel: ModelMarker, intent: KmpIntent) {
        // Challenge intents forward their challengeId, and location intents pass latitude before
        // longitude. OnRefresh bypasses onIntent and refreshes as Active. Anything else is
        // dropped.
        when (intent) {
            is KmpIntent.OnChallengeActivateClicked -> viewModel.onIntent(
                ChallengeListIntent.OnChallengeActivateClicked(challengeId = intent.challengeId)
            )

            is KmpIntent.OnChallengeClicked -> viewModel.onIntent(
                ChallengeListIntent.OnChallengeClicked(
                    challengeId = intent.challengeId
                )
            )

            is KmpIntent.OnChallengeCardVisible -> viewModel.onIntent(
                ChallengeListIntent.OnChallengeCardVisible(
                    challengeId = intent.challengeId
                )
            )

            is KmpIntent.OnRefresh -> viewModel.refresh(RefreshType.Active)
            is KmpIntent.OnViewAllClicked -> viewModel.onIntent(ChallengeListIntent.OnViewAllClicked)
            is KmpIntent.OnStoreIdChanged ->
                viewModel.onIntent(ChallengeListIntent.OnStoreIdChanged(intent.storeId))

            is KmpIntent.OnLocationChanged ->
                viewModel.onIntent(
                    ChallengeListIntent.OnLocationChanged(
                        intent.latitude,
                        intent.longitude
                    )
                )

            else -> {}
        }
    }
}
