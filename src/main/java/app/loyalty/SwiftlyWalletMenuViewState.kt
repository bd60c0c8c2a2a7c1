/*
 * Holds the wallet menu as an ordered list of row view states.
 */
package app.loyalty

import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.ViewState

data class SwiftlyWalletMenuViewState(
    override val id: String = "",
    val menuItems: List<SwiftlyRowViewState>,
) : ViewState {


}
