/*
 * Serializable ViewState holding a progress bar's texts, progress value, size and text position,
 * and deriving its ticket status from the progress.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyProgressBarViewState(
    override val id: String = "",
    public val currentProgressText: String,
    public val totalProgressText: String? = null,
    public val progress: Float,
    public val sizeType: SwiftlyProgressBarSizeType,
    public val textPosition: SwiftlyProgressBarTextPosition,
) : ViewState {
    public val statusIdentifierViewState: TicketProgress
        get() = if (progress == 1.0f) {
            TicketProgress.Complete
        } else {
            TicketProgress.Active
        }
}
