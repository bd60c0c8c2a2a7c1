package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

/**
 * Tab bar item view state
 *
 * @param id View id
 * @param icon Tab bar item icon
 * @param title Tab bar item title
 * @param badge Tab bar item badge
 */
@Serializable
public data class SwiftlyTabBarItemViewState(
    override val id: String = "",
    val icon: SemanticIcon,
    val title: String,
    val badge: SwiftlyCountBadgeViewState? = null
) : ViewState
