/*
 * Defines the actions the reward list view model receives: three host-data events report loading,
 * loaded rewards or an ApiError, each carrying the headline view state and an optional display
 * mode. The remaining events describe user interactions and store changes, some keyed by a reward
 * id.
 */
package app.rewardlist

import errors.ApiError
import app.loyalty.DataDisplayMode
import app.viewmodel.ViewModelAction
import app.rewards.Reward
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState

sealed class RewardListEvent : ViewModelAction {

    /**
     * The dataDisplayMode defaults to null in all three host-data events, so callers may omit it.
     */
    data class HostDataLoading(
        val headlineViewState: SwiftlyHeadlineViewState,
        val dataDisplayMode: DataDisplayMode? = null,
    ) : RewardListEvent()

    data class HostDataLoaded(
        val headlineViewState: SwiftlyHeadlineViewState,
        val rewards: List<Reward>,
        val dataDisplayMode: DataDisplayMode? = null,
    ) : RewardListEvent()

    data class HostDataError(
        val headlineViewState: SwiftlyHeadlineViewState,
        val error: ApiError,
        val dataDisplayMode: DataDisplayMode? = null,
    ) : RewardListEvent()

    data object Refresh : RewardListEvent()
    data object ViewAllClicked : RewardListEvent()
    data class RewardVisibilityChanged(val rewardId: String, val isVisible: Boolean) : RewardListEvent()
    data class RewardClicked(val rewardId: String) : RewardListEvent()
    /**
     * The storeId is private, so code outside this class cannot read it, yet the generated equals
     * and hashCode still compare it.
     */
    data class StoreIdChanged(private val storeId: String) : RewardListEvent()
    data class ActivateRewardClicked(val rewardId: String) : RewardListEvent()
    /**
     * Unlike ActivateRewardClicked, the confirmation outcomes carry no rewardId.
     */
    data object ActivationConfirmationAccepted : RewardListEvent()
    data object ActivationConfirmationDismissed : RewardListEvent()
    data object EmptyStateButtonClicked : RewardListEvent()
    data object BackPressed : RewardListEvent()
}
