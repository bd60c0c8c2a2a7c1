package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

/**
 * A common view state that shows a [SemanticIcon] with a [SemanticTypography] and a [SemanticColor]
 */
@Serializable
public data class SwiftlyIconViewState(
    public override val id: String = ViewState.generateId(),
    public val icon: SemanticIcon,
    public val typography: SemanticTypography,
    public val foregroundColor: SemanticColor
) : ViewState
