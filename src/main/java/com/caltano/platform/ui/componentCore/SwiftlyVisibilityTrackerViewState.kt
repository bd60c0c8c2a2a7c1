/*
 * Carries a visibility threshold (default 0.5), a flag limiting notifications to changes, and a
 * callback that receives the id and visibility and does nothing by default.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyVisibilityTrackerViewState(
    override val id: String = "",
    val minimumVisibilityPercentage: Float = 0.5f,
    val notifyOnlyWhenVisibilityChanges: Boolean = true,
    val onVisibilityChanged: (id: String, isVisible: Boolean) -> Unit = { _, _ -> },
) : ViewState
