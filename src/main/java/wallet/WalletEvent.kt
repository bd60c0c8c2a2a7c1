/*
 * External events from the wallet screen: an ad selection with the ad action's name, target and
 * type, and a top-app-bar help click.
 */
package wallet

import app.viewmodel.ExternalEvent
import com.caltano.platform.ui.componentCore.AdActionType

sealed class WalletEvent : ExternalEvent {
    data class DidSelectAd(
        val adActionName: String,
        val adActionTarget: String,
        val adActionType: AdActionType
    ) : WalletEvent()

    data object DidClickTopAppBarHelp : WalletEvent()
}
