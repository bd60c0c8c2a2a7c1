package ui.loyalty.intents

import app.rebates.RebatesListCompositeWidgetViewModel
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import app.lanvora.LanvoRaStatusAction
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.rebates.RebatesListEvent
import com.caltano.platform.ui.loyalty.rebates.widget.vertical.RebatesListCompositeWidgetArguments
import com.caltano.platform.ui.loyalty.rebates.widget.vertical.RebatesListCompositeWidgetIntent
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

/**
 * Same routing as the non-widget composite handler, but against the widget view model, its own
 * argument type and its own intent type.
 */
internal class RebatesListCompositeWidgetIntentHandler(
    private val viewModelProvider: () -> RebatesListCompositeWidgetViewModel,
    private val deserializationJson: Json,
) : ViewModelHandler {

    override val name: String = "RebatesListCompositeWidgetViewModel"

    override fun initialize(viewModel: ChildKey, serializedArguments: String?) {
        applyArguments(viewModel as RebatesListCompositeWidgetViewModel, serializedArguments)
    }

    override fun createStateProvider(): () -> ViewModelContainer {
        // The lambda calls viewModelProvider each time it runs, not once when this method is
        // called.
        return { createState(this) }
    }

    private fun createState(
        handler: RebatesListCompositeWidgetIntentHandler
    ): ViewModelContainer {
        val viewModel = handler.viewModelProvider()
        // Both child view models are listed so they are tracked along with the widget view model.
        return ViewModelContainer(
            viewModel = viewModel,
            childKeys = listOf(
                viewModel.rebatesListViewModel(),
                viewModel.lanvoRaViewModel(),
            )
        )
    }

    override fun handleIntent(viewModel: ChildKey, intent: KmpIntent) {
        // The cast throws ClassCastException for a view model of another type.
        dispatchIntent(viewModel as RebatesListCompositeWidgetViewModel, intent)
    }

    fun applyArguments(viewModel: RebatesListCompositeWidgetViewModel, serializedArguments: String?) {
        // Null arguments leave the view model unchanged; malformed JSON throws from
        // decodeFromString.
        serializedArguments?.also {
            viewModel.setArguments(
                deserializationJson.decodeFromString(
                    RebatesListCompositeWidgetArguments.serializer(),
                    it
                )
            )
        }
    }

    fun dispatchIntent(viewModel: RebatesListCompositeWidgetViewModel, intent: KmpIntent) {
        // Any intent not matched here is ignored.
        when (intent) {
            is KmpIntent.OnRebateListCouponSelected ->
                viewModel.rebatesListViewModel().onIntent(RebatesListEvent.RebateClicked(intent.rebateId))
            is KmpIntent.OnRebateListClipClicked ->
                viewModel.rebatesListViewModel().onIntent(RebatesListEvent.ClipRebateClicked(intent.rebateId))
            is KmpIntent.OnRebateCardVisible ->
                viewModel.rebatesListViewModel().onIntent(RebatesListEvent.RebateViewed(intent.rebateId))
            is KmpIntent.OnLoginModalCancelPressed ->
                viewModel.rebatesListViewModel().onIntent(RebatesListEvent.LogInDialogDismissed)
            is KmpIntent.OnLoginModalConfirmationPress ->
                viewModel.rebatesListViewModel().onIntent(RebatesListEvent.SignInDialogActionClicked)
            is KmpIntent.OnCouponClippedDialogDismissed ->
                viewModel.rebatesListViewModel().onIntent(RebatesListEvent.CouponClippedDialogDismissed)
            is KmpIntent.OnLanvoRaStatusClicked ->
                viewModel.lanvoRaViewModel().onIntent(LanvoRaStatusAction.OnLanvoRaStatusClicked)
            is KmpIntent.OnRefresh -> {
                // Refresh fans the same Active event out to both children; the widget view model
                // itself gets no navigation event.
                val event = NavigationEvent.Active
                viewModel.rebatesListViewModel().onNavigationEvent(event)
                viewModel.lanvoRaViewModel().onNavigationEvent(event)
            }
            is KmpIntent.OnRedeemedCouponsSelected ->
                viewModel.onIntent(RebatesListCompositeWidgetIntent.OnRedeemedCouponsSelected)
            is KmpIntent.OnClippedCouponsSelected ->
                viewModel.onIntent(RebatesListCompositeWidgetIntent.OnClippedCouponsSelected)
            else -> {
            }
        }
    }
}
