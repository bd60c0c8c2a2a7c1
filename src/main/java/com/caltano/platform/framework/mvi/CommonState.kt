package com.caltano.platform.framework.mvi

import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlySpinnerViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import errors.ApiError

/**
 * The defaults describe a screen before any load: Initialized, no error, no overlays. Because
 * hasSuccessfullyLoaded starts false, isRefreshingAfterLoad is true.
 */
data class CommonState(
  val dataLoadState: LoadState = LoadState.Initialized,
  val error: ApiError? = null,
  val toastAlertViewState: ToastAlertViewState? = null,
  val dialogViewState: SwiftlyDialogViewState? = null,
  val bottomSheetViewState: SwiftlyBottomSheetViewState? = null,
  val appRatingVisible: Boolean = false,
  val spinnerViewState: SwiftlySpinnerViewState? = null,
  val hasSuccessfullyLoaded: Boolean = false,
  // The screen's title, where its arguments give one (the subcategories).
  val displayTitle: String? = null,
  // Read by the wallet view model's debug text; nothing in the build turns it on.
  val isDebugEnabled: Boolean = false,
  val debugMessage: String? = null,
) {
  // True before the first successful load, afterwards only while refreshing.
  val isRefreshingAfterLoad: Boolean
    get() = !hasSuccessfullyLoaded || (dataLoadState as? LoadState.Loading)?.isRefreshing == true

  // The name the composite screens read the load state under.
  val loadState: LoadState
    get() = dataLoadState
}
