/*
 * Models how a segment looks as a serializable sealed hierarchy whose variants each fix their own
 * padding and build view states from stored fields on every read. IconText chooses its text color
 * from the selected flag and wraps text, typography and that color in a text view state. Image
 * wraps its source in an image view state with a fixed size, no inset and a clear background.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

@Serializable
public sealed class SwiftlySegmentStyle {

    /**
     * Each variant assigns these in its body, so padding does not vary between instances of one
     * variant.
     */
    abstract val horizontalPadding: SpacingStyle
    abstract val verticalPadding: SpacingStyle

    @Serializable
    public data class IconText(
        val icon: SemanticIcon,
        val iconTypography: SemanticTypography,
        private val textString: String,
        private val textTypography: SemanticTypography,
        private val selectedColor: SemanticColor,
        private val restColor: SemanticColor,
        private val selected: Boolean
    ) : SwiftlySegmentStyle() {
        override val horizontalPadding: SpacingStyle = SpacingStyle.LargeSpacing
        override val verticalPadding: SpacingStyle = SpacingStyle.MiddleSpacing

        /**
         * Evaluated on each read: selected true yields selectedColor, false yields restColor, and
         * text reuses this choice.
         */
        val color: SemanticColor
            get() = if (selected) selectedColor else restColor

        val text: SwiftlyTextViewState
            get() = SwiftlyTextViewState(
                text = textString,
                typography = textTypography,
                color = color
            )
    }

    @Serializable
    public data class Image(
        private val source: SwiftlyImageSource
    ) : SwiftlySegmentStyle() {
        override val horizontalPadding: SpacingStyle = SpacingStyle.LargeSpacing
        override val verticalPadding: SpacingStyle = SpacingStyle.MediumSpacing

        public val image: SwiftlyImageViewState
            get() = SwiftlyImageViewState(
                size = TypeScale.ThreeXSmall,
                source = source,
                padding = InsetSize.None,
                background = OverlayStyle.Clear,
            )
    }
}
