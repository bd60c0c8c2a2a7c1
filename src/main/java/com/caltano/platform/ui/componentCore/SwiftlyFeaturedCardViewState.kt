/*
 * Holds the display state of a featured card: title, description, an aligned image, an optional
 * trailing icon (ArrowOut by default), a click callback that gets the card's id, and a skeleton
 * flag. The image getter turns the image source into a medium, unpadded image state, and
 * placeholder builds a skeleton card.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.resources.images.SemanticImage
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyFeaturedCardViewState(
    override val id: String = "",
    val title: String,
    val description: String,
    val imageSource: SwiftlyImageSource,
    val imageAlignment: ImageHorizontalAlignment,
    val icon: SemanticIcon? = SemanticIcon.ArrowOut,
    @Contextual val onClick: (id: String) -> Unit = {},
    val skeleton: Boolean = false,
) : ViewState {
    // A new image state is built on each read, and it inherits the card's skeleton flag.
    public val image: SwiftlyImageViewState
        get() = SwiftlyImageViewState(
            source = imageSource,
            size = TypeScale.Medium,
            padding = ImageContentMode.None,
            skeleton = skeleton,
        )

    public companion object {
        // Only the id varies: underscore filler text, the product image aligned right, and no
        // icon.
        public fun placeholder(id: String): SwiftlyFeaturedCardViewState = SwiftlyFeaturedCardViewState(
            id = id,
            title = "_____ _____ _____ _____",
            description = "_____ _____ _____ _____ _____ _____ _____ _____ _____ _____",
            imageSource = SwiftlyImageSource.Semantic(SemanticImage.SwiftlyProductImage),
            imageAlignment = ImageHorizontalAlignment.Right,
            icon = null,
            skeleton = true,
        )
    }
}
