/*
 * Holds the balance summary widget's content as exactly one of three serializable states: loaded
 * rows and actions, an error shown as an empty state, or a skeleton placeholder. Being sealed, it
 * lets callers handle every case in an exhaustive when.
 */
package com.caltano.platform.ui.loyalty.rewards.points.balance

import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyHActionCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The view state of the balance summary widget.
 *
 */
@Serializable
public sealed class BalanceSummaryWidgetContentState {

  /**
   * The PayPal alert, edit row and redeem button are nullable, so each can be absent. Serializing
   * the click callback needs a contextual serializer supplied at runtime.
   */
  @Serializable
  public data class Loaded(
    val pointsBalanceRow: SwiftlyRowViewState,
    val totalBalanceRow: SwiftlyRowViewState,
    val addPaypalEmailAlert: SwiftlyHActionCardViewState?,
    val editPaypalEmailRow: SwiftlyRowViewState?,
    val redeemCashButton: SwiftlyButtonViewState?,
    @Contextual val onManagePaypalEmailClick: (source: String) -> Unit
  ) : BalanceSummaryWidgetContentState()

  /**
   * Carries only the empty-state view and no retry callback.
   */
  @Serializable
  public data class Error(
    val emptyStateViewState: SwiftlyEmptyStateViewState
  ) : BalanceSummaryWidgetContentState()

  /**
   * Row types only accept Skeleton rows, and the edit row is always present here, unlike in
   * Loaded.
   */
  @Serializable
  public data class Skeleton(
    val pointsBalanceRow: SwiftlyRowViewState.Skeleton,
    val totalBalanceRow: SwiftlyRowViewState.Skeleton,
    val editPaypalEmailRow: SwiftlyRowViewState.Skeleton,
    val redeemCashButton: SwiftlyButtonViewState,
  ) : BalanceSummaryWidgetContentState()
}
