/*
 * Groups the view states of the vertical and horizontal challenge lists with a total count.
 */
package app.challenge2

import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState

internal data class ChallengesListsViewStates(
    private val allChallengesCount: Int,
    val availableChallengesVerticalList: SwiftlyVerticalListViewState,
    val activatedChallengesVerticalList: SwiftlyVerticalListViewState,
    val availableChallengesHorizontalList: SwiftlyHorizontalListViewState,
    val allChallengesViewState: SwiftlyVerticalListViewState
)
