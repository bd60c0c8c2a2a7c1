package app.rewardlist

import app.error.ApiError
import app.loyalty.DataDisplayMode
import app.viewmodel.BaseEvent
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState

sealed class RewardListEvent : BaseEvent {

    /**
     * The loading, loaded and error events all carry a headline. changeDataDisplayMode is optional
     * and defaults to null.
     */
    data class OnHostDataLoading(
        val headlineViewState: SwiftlyHeadlineViewState,
        val changeDataDisplayMode: DataDisplayMode? = null,
    ) : RewardListEvent()

    data class OnHostDataLoaded(
        val headlineViewState: SwiftlyHeadlineViewState,
        val rewards: List<UiRewardListActionViewStateV2>,
        val changeDataDisplayMode: DataDisplayMode? = null,
    ) : RewardListEvent()

    data class OnHostDataError(
        val headlineViewState: SwiftlyHeadlineViewState,
        val error: ApiError,
        val changeDataDisplayMode: DataDisplayMode? = null,
    ) : RewardListEvent()

    data object OnRefresh : RewardListEvent()
    data object OnViewAllClicked : RewardListEvent()
    data class OnViewEvent(val rewardId: String, val isVisible: Boolean) : RewardListEvent()
    data class OnRewardClicked(val rewardId: String) : RewardListEvent()
    /**
     * storeId is private but still takes part in equals, hashCode and toString.
     */
    data class OnStoreIdChanged(private val storeId: String) : RewardListEvent()
    data class OnActivateRewardClicked(val rewardId: String) : RewardListEvent()
    /**
     * Unlike OnActivateRewardClicked, the confirmation outcomes carry no rewardId.
     */
    data object OnActivationConfirmationAccepted : RewardListEvent()
    data object OnActivationConfirmationDismissed : RewardListEvent()
    data object OnEmptyStateButtonClicked : RewardListEvent()
    data object OnBackPressed : RewardListEvent()
}
