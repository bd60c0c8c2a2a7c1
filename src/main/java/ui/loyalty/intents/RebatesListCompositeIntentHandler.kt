/*
 * Connects a RebatesListCompositeViewModel to ViewModelHandler. The container lists the composite
 * with two children, the rebates list and the LanvoRa status view model. Incoming KmpIntents are
 * routed mostly to those children rather than to the composite itself. Arguments arrive as JSON
 * and are decoded into RebatesListCompositeArguments before being set on the composite. No state
 * is kept between calls apart from the provider and the Json instance.
 */
package ui.loyalty.intents

import com.caltano.platform.ui.loyalty.rebates.composite.RebatesListCompositeViewModel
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

internal class RebatesListCompositeIntentHandler(
    private val viewModelProvider: () -> RebatesListCompositeViewModel,
    private val deserializationJson: Json,
) : ViewModelHandler<RebatesListCompositeViewModel> {

    override val name: String = "RebatesListCompositeViewModel"

    override fun updateState(viewModel: RebatesListCompositeViewModel, serializedArguments: String?) {
        applyArguments(viewModel, serializedArguments)
    }

    override fun container(): ViewModelContainer {
        return createState(this)
    }

    private fun createState(
        handler: RebatesListCompositeIntentHandler
    ): ViewModelContainer {
        // One provider call per container() call. Both children come from that same instance, in
        // the order list first, LanvoRa second.
        val viewModel = handler.viewModelProvider()
        return ViewModelContainer(
            viewModel = viewModel,
            children = listOf(
                viewModel.rebatesListViewModel(),
                viewModel.lanvoRaViewModel(),
            )
        )
    }

    fun applyArguments(viewModel: RebatesListCompositeViewModel, serializedArguments: String?) {
        // A null string is a no-op. A decoding failure throws before setArguments runs, so the
        // previous arguments remain.
        serializedArguments?.also {
            viewModel.setArguments(
                deserializationJson.decodeFromString(
                    RebatesListCompositeArguments.serializer(),
                    it
                )
            )
        }
    }

    override fun dispatchIntent(viewModel: RebatesListCompositeViewModel, intent: KmpIntent) {
        // Rebate selection, clip and visibility intents pass intent.rebateId on to the list child.
        // The login modal cancel and confirm intents become OnLogInDialogDismissed and
        // OnSignInDialogActionClicked list events. Only the clipped and redeemed selections go to
        // the composite's own onIntent, and unmatched intents are ignored.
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
                // One Active event is sent to the list child and then to the LanvoRa child; the
                // composite itself receives no navigation call.
                val event = NavigationEvent.Active
                viewModel.rebatesListViewModel().navigate(event)
                viewModel.lanvoRaViewModel().navigate(event)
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
