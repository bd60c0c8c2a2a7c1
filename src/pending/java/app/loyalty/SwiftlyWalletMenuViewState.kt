package app.loyalty

import com.caltano.platform.ui.componentCore.ViewState

/**
 * Entries are typed Any?, so one list can mix entry value types.
 */
data class SwiftlyWalletMenuViewState(
    val id: String = "",
    val menuEntries: List<WalletMenuEntry<Any?>>,
) : ViewState {


}
