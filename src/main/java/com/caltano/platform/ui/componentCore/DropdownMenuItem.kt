package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * One entry of a dropdown menu: its label and what a tap does.
 */
@Serializable
data class DropdownMenuItem(
    override val id: String = "",
    val text: String,
    @Contextual val onClick: () -> Unit = {},
) : ViewState
