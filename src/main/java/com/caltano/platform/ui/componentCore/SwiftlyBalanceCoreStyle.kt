package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

/**
 * How a balance core shows what lies below the balance: nothing (Top), a headline row (Collapsed),
 * or the headline row and the balance rows (Expanded).
 */
@Serializable
sealed class SwiftlyBalanceCoreStyle {
    abstract val showDivider: Boolean

    @Serializable
    data object Top : SwiftlyBalanceCoreStyle() {
        override val showDivider: Boolean get() = false
    }

    @Serializable
    data class Collapsed(
        val headlineRowViewState: SwiftlyRowViewState,
        override val showDivider: Boolean = true,
    ) : SwiftlyBalanceCoreStyle()

    @Serializable
    data class Expanded(
        val headlineRowViewState: SwiftlyRowViewState,
        val balanceRows: List<SwiftlyRowViewState>,
        override val showDivider: Boolean = true,
    ) : SwiftlyBalanceCoreStyle()
}
