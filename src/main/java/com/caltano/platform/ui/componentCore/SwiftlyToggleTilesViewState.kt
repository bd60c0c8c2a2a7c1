/*
 * Immutable view state for an expandable headline over a list of toggle tiles.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyToggleTilesViewState(
  override val id: String = "",
  val headline: String,
  val isExpanded: Boolean,
  @Contextual val onClickExpand: () -> Unit,
  val tiles: List<SwiftlyToggleTileViewState>
) : ViewState
