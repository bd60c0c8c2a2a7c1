package com.caltano.platform.framework.mvi

import com.caltano.platform.ui.componentCore.SwiftlyAlertViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import kotlinx.serialization.Serializable

/** Class encapsulating data for displaying an alert or empty state screen for an error encountered by a view model */
@Serializable
public sealed class CommonDisplayError {
    @Serializable
    public data class Alert(val alertViewState: SwiftlyAlertViewState): CommonDisplayError()
    @Serializable
    public data class EmptyState(val emptyStateViewState: SwiftlyEmptyStateViewState): CommonDisplayError()
}
