package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.resources.typography.SemanticTypography
import kotlinx.serialization.Serializable

@Serializable
internal sealed class SwiftlyRowViewState : ViewState {
    enum class Sign {
        Positive, Negative, Equal
    }

    /**
     * A row showing a leading and an optional trailing text, each with its own color.
     *
     * @param leadingText The main text displayed on the left side.
     * @param leadingTextColor The color of the leading text.
     * @param trailingText Optional text displayed on the right side.
     * @param trailingTextColor The color of the trailing text.
     *
     */
    @Serializable
    data class TintedTexts(
        override val id: String = "",
        override val showDivider: Boolean = false,
        override val tapAction: (String) -> Unit = { _ -> },
        private val leadingText: SemanticText,
        private val leadingTextColor: SemanticColor = SemanticColor.LayoutOnSurface,
        private val trailingText: SemanticText? = null,
        private val trailingTextColor: SemanticColor = SemanticColor.LayoutOnSurface,
    ) : SwiftlyRowViewState() {
        // Only this class can assign it and it never does, so it stays null.
        override var icon: SemanticIcon? = null
            private set

        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurface

        override val labelText: String = ""

        // The data-class copy keeps every other field, so only the tap callback changes.
        override fun copyTapAction(tapAction: (String) -> Unit): TintedTexts =
            copy(tapAction = tapAction)

        // Rebuilt on every read with a fresh ViewState, so callers must not expect the same
        // instance twice; typography is fixed to BodyRegular.
        val leadingTextViewState: SwiftlyTextViewState
            get() = SwiftlyTextViewState(
                viewState = ViewState.create(),
                text = leadingText,
                textTypography = SemanticTypography.BodyRegular,
                semanticColor = leadingTextColor,
                false
            )

        // Null when trailingText is null, so the trailing slot gets no view state at all rather
        // than an empty text.
        val trailingTextViewState: SwiftlyTextViewState?
            get() = trailingText?.let {
                SwiftlyTextViewState(
                    viewState = ViewState.create(),
                    text = trailingText,
                    textTypography = SemanticTypography.BodyRegular,
                    semanticColor = trailingTextColor,
                    false
                )
            }
    }


}
