/*
 * Connects platform KmpIntent events to the reward points history view model. container() wraps a
 * freshly provided view model, updateState() decodes JSON arguments into it, and dispatchIntent()
 * forwards history row and tab presses.
 */
package app.rewards.intent

import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.rewards.points.RewardPointsHistoryArguments
import com.caltano.platform.ui.loyalty.rewards.points.RewardPointsHistoryIntent
import com.caltano.platform.ui.loyalty.rewards.points.RewardPointsHistoryViewModel
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

class RewardPointsHistoryHandler(
    private val viewModelProvider: () -> RewardPointsHistoryViewModel,
    private val deserializationJson: Json
) : ViewModelHandler<RewardPointsHistoryViewModel> {

    override val name = "RewardPointsHistoryViewModel"

    override fun updateState(viewModel: RewardPointsHistoryViewModel, arguments: String?) {
        applyArguments(viewModel, arguments)
    }

    override fun container(): ViewModelContainer = createState()

    /**
     * No child view models are registered, unlike the balance summary handler.
     */
    private fun createState(): ViewModelContainer = ViewModelContainer(viewModel = viewModelProvider())

    fun applyArguments(viewModel: RewardPointsHistoryViewModel, arguments: String?) {
        // Null arguments leave the view model untouched, and malformed JSON makes decodeFromString
        // throw.
        arguments?.let {
            // Called before decoding; its result is not used.
            deserializationJson.serializersModule
            viewModel.setArguments(
                deserializationJson.decodeFromString(
                    RewardPointsHistoryArguments.serializer(),
                    it
                )
            )
        }
    }

    override fun dispatchIntent(viewModel: RewardPointsHistoryViewModel, intent: KmpIntent) {
        // Each handled intent passes its id through unchanged, and every other KmpIntent type is
        // dropped.
        when (intent) {
            is KmpIntent.OnHistoryRowClicked -> viewModel.sendIntent(RewardPointsHistoryIntent.OnHistoryRowClicked(id = intent.id))
            is KmpIntent.OnTabPressed -> viewModel.sendIntent(RewardPointsHistoryIntent.OnTabPressed(id = intent.id))
            else -> Unit
        }
    }
}
