/*
 * Holds a toggle tile's text and checked state, plus a click callback that does nothing by
 * default.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyToggleTileViewState(
    override val id: String = "",
    val text: String,
    val isChecked: Boolean,
    @Contextual
    val onClick: (String) -> Unit = {},
) : ViewState
