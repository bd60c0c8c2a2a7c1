package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyRowViewState : ViewState {

    enum class Comparison {
        Positive,
        Negative,
        Equal
    }

    /**
     * Callers must supply labelText, subtitleText, showDivider and tapAction; the other fields
     * have defaults.
     */
    @Serializable
    data class WithSubtitle(
        override val id: String = "",
        override val icon: SemanticIcon? = null,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
        override val labelText: String,
        val subtitleText: String,
        override val showDivider: Boolean,
        // Serialized through a contextual serializer registered at runtime
        @Contextual override val tapAction: (String) -> Unit
    ) : SwiftlyRowViewState() {

        /**
         * Returns a new row in which only tapAction is replaced; every other field is carried over
         * and the receiver is left unchanged.
         */
        override fun copyTapAction(tapAction: (String) -> Unit): WithSubtitle = copy(tapAction = tapAction)
    }

}
