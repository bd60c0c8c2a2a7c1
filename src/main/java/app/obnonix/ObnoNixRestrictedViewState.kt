/*
 * Holds the restricted ObnoNix screen's view state: shared common and screen state, plus a toast
 * flag for successful verification that defaults to false.
 */
package app.obnonix

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState

data class ObnoNixRestrictedViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val shouldShowVerificationSuccessToast: Boolean = false
) : ViewState
