package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/*
 * SwiftlyNarrativeViewState is the ViewState class of a narrative item.
 * Represents a title, description and an optional image.
 *  @property id is a String
 *  @property image is a nullable, based on SwiftlyImageSource.
 *  @property titleText is a String
 *  @property descriptionText is a String
 *  @property skeleton is a Boolean. By default it is set to false.
 *  @property imageState is a nullable, based on SwiftlyImageViewState. It is built from image when present.
*/
@Serializable
data class SwiftlyNarrativeViewState(
    override val id: String = "",
    private val image: SwiftlyImageSource?,
    val titleText: String,
    val descriptionText: String,
    val skeleton: Boolean = false,
) : ViewState {
    /** A narrative with its image, as the wallet's screens build them. */
    constructor(imageSource: SwiftlyImageSource?, title: String, description: String) :
        this(image = imageSource, titleText = title, descriptionText = description)

    /**
     * Null whenever image is null; computed once at construction, so copy() with a new image or
     * skeleton rebuilds it.
     */
    val imageState: SwiftlyImageViewState? = image?.let {
        // Reuses this item's id and skeleton flag, so the image follows the narrative's skeleton
        // state.
        SwiftlyImageViewState(
            id = id,
            source = image,
            size = TypeScale.XSmall,
            padding = ImageContentMode.Small,
            background = ImageBackground.Clear,
            skeleton = skeleton,
        )
    }
}
