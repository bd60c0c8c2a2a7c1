package ui.loyalty.intents

import app.rebates.composite.RebatesListCompositeViewModel
import com.caltano.platform.ui.loyalty.rebates.composite.RebatesListCompositeArguments
import com.caltano.platform.ui.loyalty.rebates.composite.RebatesListCompositeIntent
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import app.lanvora.LanvoRaStatusAction
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.rebates.RebatesListEvent
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

/**
 * Most intents go to the rebates list or cashback balance child; only the clipped and redeemed tab
 * selections reach the composite view model itself.
 */
internal class RebatesListCompositeIntentHandler(
    private val viewModelProvider: () -> RebatesListCompositeViewModel,
    private val deserializationJson: Json,
) : ViewModelHandler {

    override val name: String = "RebatesListCompositeViewModel"

    override fun initialize(viewModel: ChildKey, serializedArguments: String?) {
        applyArguments(viewModel as RebatesListCompositeViewModel, serializedArguments)
    }

    override fun createStateProvider(): () -> ViewModelContainer {
        // The lambda resolves a view model through viewModelProvider on every call rather than
        // capturing one now.
        return { createState(this) }
    }

    private fun createState(
        handler: RebatesListCompositeIntentHandler
    ): ViewModelContainer {
        val viewModel = handler.viewModelProvider()
        // Both child view models are listed so each is tracked next to the composite.
        return ViewModelContainer(
            viewModel = viewModel,
            childKeys = listOf(
                viewModel.rebatesListViewModel(),
                viewModel.lanvoRaViewModel(),
            )
        )
    }

    override fun handleIntent(viewModel: ChildKey, intent: KmpIntent) {
        // The cast throws ClassCastException if a view model of another type is passed in.
        dispatchIntent(viewModel as RebatesListCompositeViewModel, intent)
    }

    fun applyArguments(viewModel: RebatesListCompositeViewModel, serializedArguments: String?) {
        // Null arguments are skipped; invalid JSON throws before setArguments runs.
        serializedArguments?.also {
            viewModel.setArguments(
                deserializationJson.decodeFromString(
                    RebatesListCompositeArguments.serializer(),
                    it
                )
            )
        }
    }

    fun dispatchIntent(viewModel: RebatesListCompositeViewModel, intent: KmpIntent) {
        // Unlisted intents fall through to the empty else branch and are dropped.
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
                // One Active event object is sent to both children, list first, then cashback
                // balance; the composite itself receives none.
                val event = NavigationEvent.Active
                viewModel.rebatesListViewModel().onNavigationEvent(event)
                viewModel.lanvoRaViewModel().onNavigationEvent(event)
            }
            is KmpIntent.OnClippedCouponsSelected ->
                viewModel.onIntent(RebatesListCompositeIntent.OnClippedCouponsSelected)
            is KmpIntent.OnRedeemedCouponsSelected ->
                viewModel.onIntent(RebatesListCompositeIntent.OnRedeemedCouponsSelected)
            else -> {
            }
        }
    }
}
