package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyRowViewState : ViewState {

    enum class Sign {
        Positive,
        Negative,
        Equal
    }

    /**
     * Serializing this needs a contextual serializer for tapAction's function type registered in
     * the SerializersModule.
     */
    @Serializable
    data class WithArrowTextAndSubtitle(
        override val id: String = "",
        override val icon: SemanticIcon? = null,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
        override val labelText: String,
        val subtitleText: String? = null,
        val subtitleColor: SemanticColor? = SemanticColor.AdditionalFail,
        val trailingText: String? = null,
        val rowArrowIcon: SwiftlyRowArrowIcon = SwiftlyRowArrowIcon.Right,
        override val showDivider: Boolean,
        @Contextual
        override val tapAction: (String) -> Unit
    ) : SwiftlyRowViewState() {
        // Derived from rowArrowIcon; kept out of equals/hashCode/toString
        val semanticRowArrowIcon: SemanticIcon = toSemanticIcon(rowArrowIcon)

        /**
         * Returns a copy that differs only in tapAction. The constructor runs again, so
         * semanticRowArrowIcon is recomputed and stays in step with rowArrowIcon.
         */
        override fun copyTapAction(tapAction: (String) -> Unit): WithArrowTextAndSubtitle =
            copy(tapAction = tapAction)
    }

}
