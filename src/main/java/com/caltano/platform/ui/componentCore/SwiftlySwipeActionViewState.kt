/*
 * Describes one swipe action as serializable view state whose callback receives a listener
 * identifier and a view id.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/**
 * Only id has a default, an empty string; text, icon and icon color accept null, while background
 * color, action and direction must be supplied.
 */
@Serializable
public data class SwiftlySwipeActionViewState(
    override val id: String = "",
    val text: String?,
    val icon: SemanticIcon?,
    val iconForegroundColor: SemanticColor?,
    val backgroundColor: SemanticColor,
    @Polymorphic
    val action: (listenerIdentifier: String, viewId: String) -> Unit,
    val direction: SwiftlySwipeActionDirection,
) : ViewState
