/*
 * Serializable state for the coupons and rebates list screen, combining the shared common and
 * screen states with an optional empty-state description.
 */
package com.caltano.platform.ui.loyalty.coupons

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyListEmptyStateViewState
import kotlinx.serialization.Serializable
import app.viewmodel.ViewState

/**
 * Only commonViewState and the nullable emptyStateViewState must be passed; commonScreenViewState
 * defaults to a new instance.
 */
@Serializable
data class CouponsAndRebatesListScreenViewState(
  override val commonViewState: CommonViewState,
  override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
  val emptyStateViewState: SwiftlyListEmptyStateViewState?,
): ViewState
