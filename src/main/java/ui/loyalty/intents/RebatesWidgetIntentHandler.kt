/*
 * Exposes a RebatesWidgetContract through ViewModelHandler. Its container holds the contract
 * together with its rebates list and LanvoRa status children. JSON arguments are decoded into
 * RebatesWidgetArguments and set on the contract. Container-specific and view-all intents become
 * RebatesListEvent values for the list child. A status click goes to the LanvoRa child, and
 * refresh goes to the contract itself.
 */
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

internal class RebatesWidgetIntentHandler(
    private val viewModelProvider: () -> RebatesWidgetContract,
    private val deserializationJson: Json,
) : ViewModelHandler<RebatesWidgetContract> {

    /**
     * This key names a view model, while the handled type is RebatesWidgetContract.
     */
    override val name: String = "RebatesWidgetViewModel"

    override fun updateState(viewModel: RebatesWidgetContract, serializedArguments: String?) {
        applyArguments(viewModel, serializedArguments)
    }

    override fun container(): ViewModelContainer {
        return createState(this)
    }

    private fun createState(
        handler: RebatesWidgetIntentHandler
    ): ViewModelContainer {
        // Each container() call invokes the provider once. Both children are taken from that
        // instance, list first, then LanvoRa.
        val viewModel = handler.viewModelProvider()
        return ViewModelContainer(
            viewModel = viewModel,
            children = listOf(
                viewModel.rebatesListViewModel(),
                viewModel.lanvoRaViewModel(),
            )
        )
    }

    fun applyArguments(viewModel: RebatesWidgetContract, serializedArguments: String?) {
        // A null string does nothing. Malformed JSON throws from decodeFromString before
        // setArguments is called.
        serializedArguments?.also {
            viewModel.setArguments(
                deserializationJson.decodeFromString(
                    RebatesWidgetArguments.serializer(),
                    it
                )
            )
        }
    }

    override fun dispatchIntent(viewModel: RebatesWidgetContract, intent: KmpIntent) {
        // OnContainerListCouponSelected and OnContainerListClipClicked produce the same list
        // events as the OnRebateList intents in the other handlers. The two view-all intents map
        // to distinct events, OnViewAllClicked and OnCustomViewAllClicked. Refresh calls
        // onNavigationEvent on the contract rather than navigating the children, and intents not
        // listed are ignored.
        when (intent) {
            is KmpIntent.OnContainerListCouponSelected ->
                viewModel.rebatesListViewModel().sendIntent(RebatesListEvent.OnRebateClicked(intent.rebateId))
            is KmpIntent.OnRebateCardVisible ->
                viewModel.rebatesListViewModel().sendIntent(RebatesListEvent.OnRebateViewed(intent.rebateId))
            is KmpIntent.OnContainerListClipClicked ->
                viewModel.rebatesListViewModel().sendIntent(RebatesListEvent.OnClipRebateClicked(intent.rebateId))
            is KmpIntent.OnCouponClippedDialogDismissed ->
                viewModel.rebatesListViewModel().sendIntent(RebatesListEvent.OnCouponClippedDialogDismissed)
            is KmpIntent.OnLoginModalCancelPressed ->
                viewModel.rebatesListViewModel().sendIntent(RebatesListEvent.OnLogInDialogDismissed)
            is KmpIntent.OnLoginModalConfirmationPress ->
                viewModel.rebatesListViewModel().sendIntent(RebatesListEvent.OnSignInDialogActionClicked)
            is KmpIntent.OnLanvoRaStatusClicked ->
                viewModel.lanvoRaViewModel().sendIntent(LanvoRaStatusAction.OnLanvoRaStatusClicked)
            is KmpIntent.OnRebatesViewAllClicked ->
                viewModel.rebatesListViewModel().sendIntent(RebatesListEvent.OnViewAllClicked)
            is KmpIntent.OnRefresh ->
                viewModel.onNavigationEvent(NavigationEvent.Active)
            is KmpIntent.OnCustomRebatesViewAllClicked ->
                viewModel.rebatesListViewModel().sendIntent(RebatesListEvent.OnCustomViewAllClicked)
            else -> {
            }
        }
    }
}
