package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyRowViewState : ViewState {

    abstract val id: String
    abstract val icon: SemanticIcon?
    abstract val iconTint: SemanticColor
    abstract val tapAction: (String) -> Unit
    abstract val labelText: String
    /**
     * Callers must use the returned row, since an implementation may ignore the argument.
     */
    abstract fun copyTapAction(tapAction: (String) -> Unit): SwiftlyRowViewState
    abstract override val showDivider: Boolean

    enum class Sign {
        Positive,
        Negative,
        Equal
    }

    @Serializable
    data class Skeleton(
        override val id: String = "",
        override val icon: SemanticIcon? = null,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
        override val showDivider: Boolean,
    ) : SwiftlyRowViewState() {
        @Contextual
        override val tapAction: (String) -> Unit = {}
        override val labelText: String = ""

        // Skeleton rows ignore tap actions.
        override fun copyTapAction(tapAction: (String) -> Unit): SwiftlyRowViewState {
            // tapAction is not a constructor parameter, so copy() could not replace it anyway.
            return this
        }
    }
}
