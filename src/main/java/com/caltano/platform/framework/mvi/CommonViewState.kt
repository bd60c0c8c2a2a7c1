package com.caltano.platform.framework.mvi

import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlySpinnerViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import kotlinx.serialization.Serializable

/**
 * The part of every screen's view state that the base manages: load state, the error to show, and
 * the overlays. Built from a [CommonState] by [toCommonViewState]; composites merge their
 * children's.
 */
@Serializable
data class CommonViewState(
    val dataLoadState: LoadState = LoadState.Initialized,
    val commonDisplayError: CommonDisplayError? = null,
    val toastAlertViewState: ToastAlertViewState? = null,
    val dialogViewState: SwiftlyDialogViewState? = null,
    val bottomSheetViewState: SwiftlyBottomSheetViewState? = null,
    val appRatingVisible: Boolean = false,
    val spinnerViewState: SwiftlySpinnerViewState? = null,
)
