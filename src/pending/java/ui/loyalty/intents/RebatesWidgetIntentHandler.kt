package ui.loyalty.intents

import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import app.lanvora.LanvoRaStatusAction
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.rebates.RebatesListEvent
import com.caltano.platform.ui.loyalty.rebates.widget.RebatesWidgetArguments
import kotlinx.serialization.json.Json
import app.rebates.widget.RebatesWidgetContract
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

/**
 * Typed against the RebatesWidgetContract interface, while its name still reads
 * RebatesWidgetViewModel.
 */
internal class RebatesWidgetIntentHandler(
    private val viewModelProvider: () -> RebatesWidgetContract,
    private val deserializationJson: Json,
) : ViewModelHandler {

    override val name: String = "RebatesWidgetViewModel"

    override fun initialize(viewModel: ChildKey, serializedArguments: String?) {
        // The cast throws ClassCastException unless the view model implements
        // RebatesWidgetContract.
        applyArguments(viewModel as RebatesWidgetContract, serializedArguments)
    }

    override fun createStateProvider(): () -> ViewModelContainer {
        // Each invocation of the lambda fetches a view model from viewModelProvider afresh.
        return { createState(this) }
    }

    private fun createState(
        handler: RebatesWidgetIntentHandler
    ): ViewModelContainer {
        val viewModel = handler.viewModelProvider()
        // The list and cashback balance children are tracked as child keys of the widget.
        return ViewModelContainer(
            viewModel = viewModel,
            childKeys = listOf(
                viewModel.rebatesListViewModel(),
                viewModel.lanvoRaViewModel(),
            )
        )
    }

    override fun handleIntent(viewModel: ChildKey, intent: KmpIntent) {
        dispatchIntent(viewModel as RebatesWidgetContract, intent)
    }

    fun applyArguments(viewModel: RebatesWidgetContract, serializedArguments: String?) {
        // Null arguments are skipped; invalid JSON throws before setArguments is called.
        serializedArguments?.also {
            viewModel.setArguments(
                deserializationJson.decodeFromString(
                    RebatesWidgetArguments.serializer(),
                    it
                )
            )
        }
    }

    fun dispatchIntent(viewModel: RebatesWidgetContract, intent: KmpIntent) {
        // Container-list intents map onto the same rebate events as list intents in the other
        // handlers, and both view-all variants go to the list child. Refresh goes to the widget
        // itself rather than to each child, and unlisted intents are dropped.
        when (intent) {
            is KmpIntent.OnContainerListCouponSelected ->
                viewModel.rebatesListViewModel().onIntent(RebatesListEvent.RebateClicked(intent.rebateId))
            is KmpIntent.OnRebateCardVisible ->
                viewModel.rebatesListViewModel().onIntent(RebatesListEvent.RebateViewed(intent.rebateId))
            is KmpIntent.OnContainerListClipClicked ->
                viewModel.rebatesListViewModel().onIntent(RebatesListEvent.ClipRebateClicked(intent.rebateId))
            is KmpIntent.OnCouponClippedDialogDismissed ->
                viewModel.rebatesListViewModel().onIntent(RebatesListEvent.CouponClippedDialogDismissed)
            is KmpIntent.OnLoginModalCancelPressed ->
                viewModel.rebatesListViewModel().onIntent(RebatesListEvent.LogInDialogDismissed)
            is KmpIntent.OnLoginModalConfirmationPress ->
                viewModel.rebatesListViewModel().onIntent(RebatesListEvent.SignInDialogActionClicked)
            is KmpIntent.OnLanvoRaStatusClicked ->
                viewModel.lanvoRaViewModel().onIntent(LanvoRaStatusAction.OnLanvoRaStatusClicked)
            is KmpIntent.OnRebatesViewAllClicked ->
                viewModel.rebatesListViewModel().onIntent(RebatesListEvent.ViewAllClicked)
            is KmpIntent.OnRefresh ->
                viewModel.onNavigationEvent(NavigationEvent.Active)
            is KmpIntent.OnCustomRebatesViewAllClicked ->
                viewModel.rebatesListViewModel().onIntent(RebatesListEvent.CustomViewAllClicked)
            else -> {
            }
        }
    }
}
