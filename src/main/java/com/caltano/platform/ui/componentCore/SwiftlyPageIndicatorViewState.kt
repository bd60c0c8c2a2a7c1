/*
 * Serializable UI state for a page indicator: optional previous and next icons, the indicator
 * text, and tap handlers that default to no-ops, with an empty default id.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyPageIndicatorViewState(
    override val id: String = "",
    val previousButtonIcon: SemanticIcon?,
    val nextButtonIcon: SemanticIcon?,
    val pageIndicatorText: String,
    @Polymorphic val onPreviousTap: () -> Unit = {},
    @Polymorphic val onNextTap: () -> Unit = {},
) : ViewState
