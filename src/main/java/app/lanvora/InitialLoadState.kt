package app.lanvora

import com.caltano.platform.framework.mvi.CommonState

/** The balance-status row before its arguments and data: hidden, nothing loaded. */
object InitialLoadState {
    val Idle = LanvoRaStatusModelState(
        commonState = CommonState(),
        lanvoRaDetails = null,
        showDivider = false,
        showLanvoRa = false,
    )
}
