/*
 * Pairs a title text with a description text for one details section.
 */
package app.rewards.details

import com.caltano.platform.ui.componentCore.SwiftlyTextViewState

data class RewardDetailsContentSection(
    val title: SwiftlyTextViewState,
    val description: SwiftlyTextViewState
)
