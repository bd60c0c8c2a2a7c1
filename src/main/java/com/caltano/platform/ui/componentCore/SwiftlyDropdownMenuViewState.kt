/*
 * Carries a dropdown menu's open flag, items and dismiss callback; the callback needs a contextual
 * serializer.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class SwiftlyDropdownMenuViewState(
    override val id: String = "",
    val expanded: Boolean,
    val onDismissRequest: @Contextual () -> Unit,
    val items: List<DropdownMenuItem>,
) : ViewState
