package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * A button of a modal dialog: its label, its role (cancel or confirmation) and what a tap does.
 */
@Serializable
data class ModalButtonViewState(
    override val id: String = "",
    val actionLabel: String,
    val role: ModalButtonStyle? = null,
    @Contextual val onClick: () -> Unit = {},
) : ViewState
