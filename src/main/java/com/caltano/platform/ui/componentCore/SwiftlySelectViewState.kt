/*
 * Holds one selectable item's text, style, checked flag and Boolean callback as a serializable
 * ViewState.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlySelectViewState(
    override val id: String = "",
    val text: String,
    val style: SwiftlySelectStyle,
    val checked: Boolean,
    @Polymorphic val onCheckedChange: ((Boolean) -> Unit)
) : ViewState
