/*
 * Declares the closed set of actions, each an ExternalEvent, so a when over ObnoNixAction can
 * cover every case without an else branch.
 */
package deals.home

import app.viewmodel.ExternalEvent
import com.caltano.platform.ui.componentCore.AdActionType

sealed class ObnoNixAction : ExternalEvent {
    /**
     * No shown action extends this nested base; all four below extend ObnoNixAction directly.
     */
    sealed class ObnoNixActionBase : ObnoNixAction()

    data class OnDealSelected(val dealId: String, val upcs: List<String>) : ObnoNixAction()
    data object DidPressGotoStoreLocator : ObnoNixAction()
    data class DidSelectAd(
        val adActionName: String,
        val adActionTarget: String,
        val adActionType: AdActionType
    ) : ObnoNixAction()
    data object DidSelectChallenges : ObnoNixAction()
}
