package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyRowViewState : ViewState {

    abstract val id: String
    abstract val tapAction: Function1<String, kotlin.Unit>
    abstract val icon: SemanticIcon?
    abstract val iconTint: SemanticColor
    abstract val labelText: String
    abstract val showDivider: Boolean

    /**
     * Lets callers replace the tap handler without knowing the concrete row type; each subclass
     * returns a copy of its own type with other fields kept.
     */
    abstract fun copyTapAction(tapAction: Function1<String, kotlin.Unit>): SwiftlyRowViewState

    @Serializable
    data class ShareSheet(
        override val id: String = "",
        val shareSheet: SwiftlyShareSheetViewState,
        override val showDivider: Boolean = false,
        override val tapAction: (String) -> kotlin.Unit = { _ -> Unit }
    ) : SwiftlyRowViewState() {
        // Declared in the body so they are serialized but left out of equals, hashCode, toString and copy.
        override val icon: SemanticIcon? = null

        override val iconTint: SemanticColor = SemanticColor.AccentsOnNeutralSurface

        override val labelText: String = ""

        // Icon, tint and label are not copy parameters, so the copy gets their fixed initial
        // values again.
        override fun copyTapAction(tapAction: Function1<String, kotlin.Unit>): ShareSheet =
            copy(tapAction = tapAction)
    }

    enum class Sign {
        Positive,
        Negative,
        Equal
    }
}
