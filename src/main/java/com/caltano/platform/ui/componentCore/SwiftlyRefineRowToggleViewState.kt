/*
 * Pairs a row's view state with a callback that receives the toggled Boolean value.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyRefineRowToggleViewState(
    val state: SwiftlyRowViewState,
    @Polymorphic
    val onToggle: (Boolean) -> Unit
)
