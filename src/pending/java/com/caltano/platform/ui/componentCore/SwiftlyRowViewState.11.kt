package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

// This part of SwiftlyRowViewState holds the Sign enum and the WithChevron row state,
// with its overrides and its conversion of the arrow icon.
// Used here, declared in other parts:
//   abstract fun getIcon(): SemanticIcon?
//   abstract fun getIconTint(): SemanticColor
//   abstract fun getId(): String
//   abstract fun getLabelText(): String
//   abstract fun getShowDivider(): Boolean
//   abstract fun getTapAction(): (String) -> Unit
//   protected fun toSemanticIcon(icon: SwiftlyRowArrowIcon): SemanticIcon
@Serializable
sealed class SwiftlyRowViewState : ViewState {

    enum class Sign {
        Positive,
        Negative,
        Equal,
    }

    /** A row that ends in the arrow icon given by [rowArrowIcon]. */
    @Serializable
    data class WithChevron(
        override val id: String = "",
        override val icon: SemanticIcon? = null,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
        override val labelText: String,
        val trailingText: String? = null,
        val rowArrowIcon: SwiftlyRowArrowIcon = SwiftlyRowArrowIcon.Right,
        override val showDivider: Boolean,
        @Contextual
        override val tapAction: (id: String) -> Unit,
    ) : SwiftlyRowViewState() {

        /** The [rowArrowIcon] converted to its [SemanticIcon]. */
        val semanticRowArrowIcon: SemanticIcon = toSemanticIcon(rowArrowIcon)

        /**
         * Builds a new WithChevron with only the tap action swapped and every other field kept.
         * Because copy runs the constructor, semanticRowArrowIcon is computed again from the
         * copied rowArrowIcon, so the two never disagree.
         */
        override fun copyTapAction(tapAction: (id: String) -> Unit): WithChevron = copy(tapAction = tapAction)
    }
}
