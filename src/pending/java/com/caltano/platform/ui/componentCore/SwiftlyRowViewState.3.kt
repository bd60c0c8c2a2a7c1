package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/*
 * This file is an excerpt of a larger class. It covers the multi-line large-label
 * row state, with its serialization setup, and the sign enum. The members it relies on:
 *
 * abstract val icon: SemanticIcon?
 * abstract val iconTint: SemanticColor
 * abstract val id: String
 * abstract val labelText: String
 * abstract val showDivider: Boolean
 * abstract val tapAction: (String) -> Unit
 * protected fun toSemanticIcon(icon: SwiftlyRowArrowIcon): SemanticIcon
 */
@Serializable
sealed class SwiftlyRowViewState : ViewState {
    enum class Sign {
        Positive,
        Negative,
        Equal
    }

    @Serializable
    /**
     * Row component with multi line to display larger label text.
     *
     * The [labelText] is of large font size.
     * The [subtitleText] is of small font size and displayed under the leading text.
     *
     *
     * ```
     * ┌────────────────────────────────────┐
     * │  **Label Text**           >
     * │  Subtitle text                     │
     * └────────────────────────────────────┘
     * ```
     */
    data class MultiLineLargeLabel(
        override val id: String = "",
        override val icon: SemanticIcon? = null,
        override val iconTint: SemanticColor = SemanticColor.LayoutOnSurfaceSecondary,
        override val labelText: String,
        val labelColor: SemanticColor,
        val subtitleText: String,
        val rowArrowIcon: SwiftlyRowArrowIcon? = SwiftlyRowArrowIcon.Right,
        override val showDivider: Boolean,
        @Contextual
        override val tapAction: (id: String) -> Unit,
    ) : SwiftlyRowViewState() {
        // Derived from rowArrowIcon; serialized only when it differs from that default
        val semanticRowArrowIcon: SemanticIcon? = rowArrowIcon?.let { toSemanticIcon(it) }

        /**
         * Returns a new instance in which only tapAction changes. Because copy runs the
         * constructor again, semanticRowArrowIcon is derived anew from the kept rowArrowIcon.
         */
        @Suppress("TooManyFunctions")
        override fun copyTapAction(tapAction: (id: String) -> Unit): MultiLineLargeLabel = copy(
            tapAction = tapAction
        )
    }
}
