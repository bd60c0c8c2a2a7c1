/*
 * View state for the v2 wallet: shared common state, an optional points-balance chiclet, and a
 * text view for debug output.
 */
package wallet

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.PointsChicletState as ChicletViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState

internal data class WalletV2ViewState(
    override val commonViewState: CommonViewState,
    val pointsBalanceChicletViewState: ChicletViewState?,
    val debugTextView: SwiftlyTextViewState,
) : ViewState
