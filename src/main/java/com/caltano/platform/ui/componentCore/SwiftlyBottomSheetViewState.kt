/*
 * Serializable bottom sheet view state; the title, close button and share sheet default to null,
 * and dismissal defaults to a no-op.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Encoding needs a contextual serializer registered for the dismiss lambda's function type.
 */
@Serializable
public data class SwiftlyBottomSheetViewState(
    override val id: String,
    val title: String? = null,
    val closeButton: SwiftlyCloseButtonViewState? = null,
    @Contextual val onDismissRequest: () -> Unit = {},
    val swiftlyShareSheetViewState: SwiftlyShareSheetViewState? = null,
) : ViewState
