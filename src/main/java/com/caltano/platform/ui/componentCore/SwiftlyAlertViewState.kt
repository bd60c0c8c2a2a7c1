/*
 * Sealed serializable base for alert states, giving subtypes an empty id and no tap callback by
 * default.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyAlertViewState : ViewState {
    override val id: String = ""

    @Contextual
    open val onTap: (() -> Unit)? = null
}
