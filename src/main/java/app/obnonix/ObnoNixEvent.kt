package app.obnonix

import app.viewmodel.ExternalEvent
import com.caltano.platform.ui.componentCore.AdActionType

/**
 * External events for deals home, such as selections made in the view.
 */
sealed class ObnoNixEvent : ExternalEvent {
    /**
     * Carries the deal id together with its UPC list.
     */
    data class OnDealSelected(val dealId: String, val upcs: List<String>) : ObnoNixEvent()
    /**
     * The ad's name, target and type are passed on unchanged.
     */
    data class DidSelectAd(
        val adActionName: String,
        val adActionTarget: String,
        val adActionType: AdActionType
    ) : ObnoNixEvent()
}
