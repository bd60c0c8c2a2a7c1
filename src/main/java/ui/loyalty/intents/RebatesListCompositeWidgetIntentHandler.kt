/*
 * Adapts the vertical widget variant, RebatesListCompositeWidgetViewModel, to ViewModelHandler.
 * The view model is exposed together with its rebates list and LanvoRa children. JSON arguments
 * are decoded into RebatesListCompositeWidgetArguments. KmpIntents go to the matching child, or to
 * the widget's own onIntent for the clipped and redeemed coupon selections. The routing table
 * matches the non-widget composite handler, with widget-specific intent and argument types.
 */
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

internal class RebatesListCompositeWidgetIntentHandler(
    private val viewModelProvider: () -> RebatesListCompositeWidgetViewModel,
    private val deserializationJson: Json,
) : ViewModelHandler<RebatesListCompositeWidgetViewModel> {

    /**
     * Identifier reported through ViewModelHandler, spelled after the view model type.
     */
    override val name: String = "RebatesListCompositeWidgetViewModel"

    override fun updateState(viewModel: RebatesListCompositeWidgetViewModel, serializedArguments: String?) {
        applyArguments(viewModel, serializedArguments)
    }

    override fun container(): ViewModelContainer {
        return createState(this)
    }

    private fun createState(
        handler: RebatesListCompositeWidgetIntentHandler
    ): ViewModelContainer {
        // The provider runs once per container() call. The two children are read from that
        // instance so the container never mixes view models from different instances.
        val viewModel = handler.viewModelProvider()
        return ViewModelContainer(
            viewModel = viewModel,
            children = listOf(
                viewModel.rebatesListViewModel(),
                viewModel.lanvoRaViewModel(),
            )
        )
    }

    fun applyArguments(viewModel: RebatesListCompositeWidgetViewModel, serializedArguments: String?) {
        // Null arguments leave the widget unchanged. Invalid JSON throws inside decodeFromString,
        // and setArguments is skipped.
        serializedArguments?.also {
            viewModel.setArguments(
                deserializationJson.decodeFromString(
                    RebatesListCompositeWidgetArguments.serializer(),
                    it
                )
            )
        }
    }

    override fun dispatchIntent(viewModel: RebatesListCompositeWidgetViewModel, intent: KmpIntent) {
        // Rebate intents carry their rebateId through unchanged, for example
        // OnRebateListClipClicked with id X becomes OnClipRebateClicked(X) on the list child.
        // Login modal intents are mapped to differently named list events, and unmatched intents
        // fall into the empty else.
        when (intent) {
            is KmpIntent.OnRebateListCouponSelected ->
                viewModel.rebatesListViewModel().sendIntent(RebatesListEvent.OnRebateClicked(intent.rebateId))
            is KmpIntent.OnRebateListClipClicked ->
                viewModel.rebatesListViewModel().sendIntent(RebatesListEvent.OnClipRebateClicked(intent.rebateId))
            is KmpIntent.OnRebateCardVisible ->
                viewModel.rebatesListViewModel().sendIntent(RebatesListEvent.OnRebateViewed(intent.rebateId))
            is KmpIntent.OnLoginModalCancelPressed ->
                viewModel.rebatesListViewModel().sendIntent(RebatesListEvent.OnLogInDialogDismissed)
            is KmpIntent.OnLoginModalConfirmationPress ->
                viewModel.rebatesListViewModel().sendIntent(RebatesListEvent.OnSignInDialogActionClicked)
            is KmpIntent.OnCouponClippedDialogDismissed ->
                viewModel.rebatesListViewModel().sendIntent(RebatesListEvent.OnCouponClippedDialogDismissed)
            is KmpIntent.OnLanvoRaStatusClicked ->
                viewModel.lanvoRaViewModel().sendIntent(LanvoRaStatusAction.OnLanvoRaStatusClicked)
            is KmpIntent.OnRefresh -> {
                // Refresh fans out the same Active event to the list child and then to the LanvoRa
                // child; the widget view model is not navigated.
                val event = NavigationEvent.Active
                viewModel.rebatesListViewModel().navigate(event)
                viewModel.lanvoRaViewModel().navigate(event)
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
