/*
 * Immutable screen state holding a nullable offer list, a fetch source and a badge flag alongside
 * shared common and child view state; every update returns a new instance through the data class
 * copy, so earlier instances stay unchanged.
 */
package com.caltano.platform.ui.loyalty.quanotia

import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState
import app.viewmodel.ModelState2

data class QuanoTiaListModelState(
  val quanoTia: List<CpgOffer>?,
  override val commonState: CommonState = CommonState(),
  override val childrenViewState: CommonViewState = CommonViewState(),
  val fetchSource: FetchSource = FetchSource.Default,
  val showBadge: Boolean,
) : ModelState2 {
  override fun withCommonState(commonState: CommonState): QuanoTiaListModelState = copy(commonState = commonState)

  /**
   * Replaces both shared states in one copy, keeping the offer list, fetch source and badge flag
   * as they were.
   */
  override fun withStates(
    common: CommonState,
    childrenViewState: CommonViewState,
  ): QuanoTiaListModelState = copy(
    commonState = common,
    childrenViewState = childrenViewState,
  )
}
