/*
 * Describes a deal card for display: its texts, an optional image source and flag, and a skeleton
 * switch, from which an extra-large image state is built once at construction using the card's id.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyDealCardCoreViewState(
    override val id: String = "",
    val imageSource: SwiftlyImageSource?,
    val titleText: String,
    val labelText: String,
    val subtitleText: String,
    val flag: SwiftlyFlagViewState?,
    val skeleton: Boolean = false
) : ViewState {
    // Derived from the card's fields; serialized but not part of equals/hashCode/toString/copy
    val image: SwiftlyImageViewState = SwiftlyImageViewState(
        id,
        imageSource,
        TypeScale.XLarge,
        ImageContentMode.None,
        skeleton = skeleton
    )

    public companion object {
        // Builds a loading placeholder with empty texts, the default id, no image source or flag,
        // and skeleton true, so the derived image is also a skeleton.
        public fun createDefault(): SwiftlyDealCardCoreViewState {
            return SwiftlyDealCardCoreViewState(
                imageSource = null,
                titleText = "",
                labelText = "",
                subtitleText = "",
                flag = null,
                skeleton = true
            )
        }
    }
}
