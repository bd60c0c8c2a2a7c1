package app.rewards.intent

import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.rewards.points.RewardPointsHistoryArguments
import com.caltano.platform.ui.loyalty.rewards.points.RewardPointsHistoryIntent
import cp.c_2
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler
import pointshistory.RewardPointsHistoryViewModel
import app.viewmodel.ChildKey

/**
 * Binds RewardPointsHistoryViewModel to its intents. Each call casts the child key, which throws
 * ClassCastException for any other type.
 */
class RewardPointsHistoryHandler(
    private val viewModelProvider: () -> RewardPointsHistoryViewModel,
    private val deserializationJson: c_2
) : ViewModelHandler {

    override val name = "RewardPointsHistoryViewModel"

    override fun bindArguments(childKey: ChildKey, arguments: String?) {
        applyArguments(childKey as RewardPointsHistoryViewModel, arguments)
    }

    override fun getViewModelFactory(): () -> ViewModelContainer = ::createState

    override fun handleIntent(childKey: ChildKey, intent: KmpIntent) {
        dispatchIntent(childKey as RewardPointsHistoryViewModel, intent)
    }

    /**
     * The container has no child view models.
     */
    private fun createState(): ViewModelContainer = ViewModelContainer(vm = viewModelProvider())

    fun applyArguments(viewModel: RewardPointsHistoryViewModel, arguments: String?) {
        // With null arguments nothing is decoded and setArguments is not called.
        arguments?.let {
            // Called before decoding; its result is not used.
            deserializationJson.a()
            viewModel.setArguments(
                deserializationJson.b(
                    RewardPointsHistoryArguments.serializer(),
                    it
                )
            )
        }
    }

    fun dispatchIntent(viewModel: RewardPointsHistoryViewModel, intent: KmpIntent) {
        // Only row and tab presses are forwarded, each keeping its id; all other intents are
        // ignored.
        when (intent) {
            is KmpIntent.OnHistoryRowClicked -> viewModel.sendIntent(RewardPointsHistoryIntent.OnHistoryRowClicked(id = intent.id))
            is KmpIntent.OnTabPressed -> viewModel.sendIntent(RewardPointsHistoryIntent.OnTabPressed(id = intent.id))
            else -> Unit
        }
    }
}
