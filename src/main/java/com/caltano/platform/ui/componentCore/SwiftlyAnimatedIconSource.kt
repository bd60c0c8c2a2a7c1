/*
 * Models where an animated icon comes from as a serializable sealed choice: either a remote URL
 * string or a semantic icon.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

@Serializable
public sealed class SwiftlyAnimatedIconSource {
    @Serializable
    public data class Remote(val urlString: String) : SwiftlyAnimatedIconSource()

    @Serializable
    public data class Semantic(val semanticIcon: SemanticIcon) : SwiftlyAnimatedIconSource()
}
