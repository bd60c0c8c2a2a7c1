/*
 * Describes a whole segmented control: its segments, the selected segment's id, a skeleton flag,
 * and a tap callback that receives a segment id.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlySegmentedControlViewState(
	override val id: String = "",
	val segments: List<SwiftlySegmentViewState>,
	val selectedSegmentId: String,
	val skeleton: Boolean,
	@Contextual val onTapped: (id: String) -> Unit
) : ViewState
