/*
 * Serializable rendering state that carries the shared common and screen view states plus optional
 * vertical list, horizontal list and single row states for the screen to draw.
 */
package com.caltano.platform.ui.loyalty.quanotia

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import kotlinx.serialization.Serializable
import app.viewmodel.ViewState

/**
 * Because of kotlinx serialization, every property type must itself be serializable; fields with
 * defaults fall back to them when absent from decoded input, while the two list states have no
 * default and must be present, even if null.
 */
@Serializable
data class QuanoTiaListViewState(
  override val commonViewState: CommonViewState,
  override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
  val verticalListViewState: SwiftlyVerticalListViewState?,
  val horizontalListViewState: SwiftlyHorizontalListViewState?,
  val redeemedQuanoTiaRowViewState: SwiftlyRowViewState? = null,
) : ViewState
