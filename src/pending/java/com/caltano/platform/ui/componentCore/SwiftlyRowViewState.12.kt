package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public sealed class SwiftlyRowViewState : ViewState {
    abstract val id: String
    abstract val icon: SemanticIcon?
    abstract val iconTint: SemanticColor
    abstract val labelText: String
    abstract val tapAction: (String) -> Unit
    abstract val showDivider: Boolean

    /**
     * Lets callers replace the tap action on any row without knowing its concrete subclass, since
     * copy is not reachable through the sealed type.
     */
    public abstract fun copyTapAction(tapAction: (String) -> Unit): SwiftlyRowViewState

    public enum class Sign { Positive, Negative, Equal }

    @Serializable
    public data class WithExtraText(
        override val id: String = "",
        override val icon: SemanticIcon?,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
        override val labelText: String,
        val trailingText: String,
        val textColor: SemanticColor? = null,
        override val showDivider: Boolean,
        // Functions have no built-in serializer, so the tap action is resolved contextually.
        @Contextual override val tapAction: (String) -> Unit,
    ) : SwiftlyRowViewState() {
        /**
         * The data class copy keeps every other field, so only the tap action differs in the
         * returned row.
         */
        override fun copyTapAction(tapAction: (String) -> Unit) = copy(tapAction = tapAction)
    }

}
