package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyRowViewState : ViewState {

    enum class ValueChange {
        Positive,
        Negative,
        Equal,
    }

    /**
     * tapAction takes part in equals, so states differing only by lambda instance compare unequal.
     */
    @Serializable
    data class MultiLineSmallLabel(
        override val id: String = "",

        override val icon: SemanticIcon? = null,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,

        override val labelText: String,
        val labelColor: SemanticColor,
        val subtitleText: String,

        val rowArrowIcon: SwiftlyRowArrowIcon? = SwiftlyRowArrowIcon.Right,

        override val showDivider: Boolean,
        @Contextual override val tapAction: (String) -> Unit,
    ) : SwiftlyRowViewState() {

        // Derived from rowArrowIcon; serialized, but left out of equals, hashCode and toString.
        val semanticRowArrowIcon: SemanticIcon? = rowArrowIcon?.let { toSemanticIcon(it) }

        /**
         * copy reruns the constructor, so semanticRowArrowIcon is rederived from the kept
         * rowArrowIcon; only the tap action changes.
         */
        override fun copyTapAction(tapAction: (String) -> Unit): MultiLineSmallLabel = copy(tapAction = tapAction)
    }

}
