/*
 * Connects platform KmpIntent events to the balance summary widget's view model and its status
 * child view model. container() obtains a fresh view model from the provider and registers the
 * child from getLanvoRaStatusViewModel() with it. updateState() decodes a JSON argument string
 * into the view model's arguments. dispatchIntent() maps each recognised KmpIntent onto the
 * widget's or the child's intent.
 */
package app.rewards.intent

import balancesummary.BalanceSummaryWidgetCompositeContract
import app.lanvora.LanvoRaStatusAction
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeArguments
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeIntent
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler
import app.viewmodel.NavigationEvent

class BalanceSummaryWidgetCompositeHandler(
    private val viewModelProvider: () -> BalanceSummaryWidgetCompositeContract,
    private val deserializationJson: Json
) : ViewModelHandler<BalanceSummaryWidgetCompositeContract> {

    override val name = "BalanceSummaryWidgetCompositeViewModel"

    override fun updateState(viewModel: BalanceSummaryWidgetCompositeContract, arguments: String?) {
        applyArguments(viewModel, arguments)
    }

    override fun container(): ViewModelContainer = createState()

    private fun createState(): ViewModelContainer {
        // Each call gets a view model from the provider, and the child listed below is taken from
        // that same instance.
        val viewModel = viewModelProvider()

        return ViewModelContainer(
            viewModel = viewModel,
            children = listOf(viewModel.getLanvoRaStatusViewModel())
        )
    }

    fun applyArguments(viewModel: BalanceSummaryWidgetCompositeContract, arguments: String?) {
        // A null argument string skips the update, so setArguments is not called and any earlier
        // arguments stay. Malformed JSON makes decodeFromString throw.
        arguments?.let {
            // Called before decoding; its result is not used.
            deserializationJson.serializersModule
            viewModel.setArguments(
                deserializationJson.decodeFromString(
                    BalanceSummaryWidgetCompositeArguments.serializer(),
                    it
                )
            )
        }
    }

    override fun dispatchIntent(viewModel: BalanceSummaryWidgetCompositeContract, intent: KmpIntent) {
        // Refresh becomes a navigation event rather than an intent. The status tap goes to the
        // child view model instead of the widget. Any unlisted KmpIntent is silently ignored.
        when (intent) {
            is KmpIntent.OnRefresh -> viewModel.navigate(NavigationEvent.Active)
            is KmpIntent.OnPointsBalancePress -> viewModel.sendIntent(BalanceSummaryWidgetCompositeIntent.OnPointsBalanceClicked)
            is KmpIntent.OnEditPaypalEmailClicked -> viewModel.sendIntent(BalanceSummaryWidgetCompositeIntent.OnManagePaypalEmailClicked)
            is KmpIntent.OnCashOutButtonClicked -> viewModel.sendIntent(BalanceSummaryWidgetCompositeIntent.CashOutButtonClicked)
            is KmpIntent.OnLanvoRaStatusClicked -> viewModel.getLanvoRaStatusViewModel().sendIntent(
                LanvoRaStatusAction.OnLanvoRaStatusClicked
            )
            else -> Unit
        }
    }
}
