/*
 * View state for the wallet composite screen: shared common and screen view states, plus a
 * nullable flag for showing V2.
 */
package wallet

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState

data class WalletCompositeViewState(
    override val commonViewState: CommonViewState,
    override val commonScreenViewState: CommonScreenViewState,
    val showV2: Boolean?
) : ViewState
