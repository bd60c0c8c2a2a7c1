package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyRowViewState : ViewState {
    /**
     * Only labelText, toggleState and showDivider lack defaults, and the tap action is always a
     * no-op.
     */
    @Serializable
    data class WithToggle(
        override val id: String = "",
        override val icon: SemanticIcon? = null,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
        override val labelText: String,
        val toggleState: SwiftlyToggleViewState,
        override val showDivider: Boolean,
    ) : SwiftlyRowViewState() {
        // Computed on each access so it stays out of the serialized form.
        override val tapAction: (String) -> Unit
            get() = {}

        // A toggle row ignores tap actions, so there is nothing to replace.
        override fun copyTapAction(tapAction: (String) -> Unit): WithToggle = this
    }

    enum class Sign {
        Positive,
        Negative,
        Equal,
    }
}
