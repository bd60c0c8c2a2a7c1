/*
 * Defines the external events a rewards screen emits: navigation clicks, some carrying ids, URLs
 * or titles, a change of shopper account, and the start, success and failure of a wallet data
 * load. Because the class is sealed, every `when` that uses it as an exhaustive expression must
 * cover each subtype, so adding a new event breaks compilation of those consumers until they
 * handle it.
 */
package wallet

import app.headers.AuthHeader
import app.rewards.Reward as RewardV2
import app.model.ShopperAccountWithAuthInfo
import app.viewmodel.ExternalEvent
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import errors.ApiError

sealed class RewardsEvent : ExternalEvent {
    data object DidClickRewardsHistory : RewardsEvent()
    data object DidClickAddedRewards : RewardsEvent()
    data object DidClickRedeemedRewards : RewardsEvent()
    data class DidClickChallenge(val id: String) : RewardsEvent()
    data class DidClickChallengeViewReward(val id: String) : RewardsEvent()

    data object DidClickCashBack : RewardsEvent()
    data object DidClickViewAllChallenges : RewardsEvent()
    data object DidClickPointsHistory : RewardsEvent()
    /**
     * Besides the action URL and title, this event carries an AuthHeader for the handler to use
     * together with that URL.
     */
    data class DidClickStaticImage(val actionUrl: String, val title: String, val additionalHeader: AuthHeader) : RewardsEvent()
    data class ShowBottomNavigationExternalUrl(val url: String, val title: String) : RewardsEvent()
    data class DidAskForPhoneCall(val phoneUrl: String) : RewardsEvent()
    data object DidClickRedeemedCoupons : RewardsEvent()
    data object DidClickClippedCoupons : RewardsEvent()

    data class DidShopperAccountChange(
        val shopperAccountWithAuthInfo: ShopperAccountWithAuthInfo
    ) : RewardsEvent()

    data class DidStartLoadingWalletData(
        val headlineViewState: SwiftlyHeadlineViewState
    ) : RewardsEvent()

    /**
     * Both the success and the failure event carry a headline view state, so the headline can be
     * set whichever way the load ends.
     */
    data class DidLoadRewards(
        val headlineViewState: SwiftlyHeadlineViewState,
        val rewards: List<RewardV2>
    ) : RewardsEvent()

    data class DidFailLoadingRewards(
        val headlineViewState: SwiftlyHeadlineViewState,
        val error: ApiError
    ) : RewardsEvent()
}
