package wallet

import app.analytics.events.ChallengeActionFailure
import app.auth.api.AuthState
import app.challenge.ChallengesInteractor
import app.model.ShopperAccountWithAuthInfo
import app.wallet.WalletInfo
import app.wallet2.WalletInteractor
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import errors.ApiError
import kotlinx.coroutines.CoroutineScope
import loyalty.challenge.ChallengeItem
import mapping.ChallengeMapper

/**
 * Holds inner helper and callback classes; each forwards to the view model passed into its
 * constructor.
 */
internal class WalletViewModel2 {

    inner class RemoveIdLambda(
        private val viewModel: WalletViewModel2,
        private val value: String
    ) {
        /**
         * The id comes from the constructor's value and the state from the update; removing an id
         * that is not present leaves the state unchanged.
         */
        private fun removeId(receiver: String, value: WalletModelState) =
            value.copy(challengesActivatingIds = value.challengesActivatingIds - receiver)

        /**
         * Clears the activating mark for this challenge id.
         */
        suspend operator fun invoke() {
            viewModel.forwardUpdateState {
                removeId(value, it)
            }
        }
    }

    inner class SelectItemLambda(
        private val viewModel: WalletViewModel2,
        private val challenge: ChallengeItem,
        private val value: String
    ) {
        /**
         * Moves the id from activating to error in one copy. For example, activating ["a", "b"]
         * with error [] becomes activating ["b"] with error ["a"].
         */
        private fun addAndRemove(receiver: String, value: WalletModelState) = value.copy(
            challengesActivatingIds = value.challengesActivatingIds - receiver,
            challengesErrorIds = value.challengesErrorIds + receiver
        )

        /**
         * The state update runs before the refresh starts, and the analytics event is logged only
         * after that refresh call returns.
         */
        suspend operator fun invoke(selectedFlagValue: ApiError) {
            viewModel.forwardUpdateState {
                addAndRemove(value, it)
            }
            viewModel.forwardRefreshData()

            // Report the failed challenge action
            viewModel.analytics.logger.logEvent(
                ChallengeActionFailure(
                    externalId = value,
                    errorCode = selectedFlagValue.code,
                    challengeType = ChallengeMapper.toChallengeType(challenge.flag)
                )
            )
        }
    }

    inner class LoadedStateLambda(
        private val viewModel: WalletViewModel2,
        private val challenges: List<ChallengeItem>
    ) {
        /**
         * Wallet info and challenges are written in one copy, so state never holds a new wallet
         * with an old challenge list.
         */
        private fun withContent(receiver: WalletInfo, value: WalletModelState) =
            value.copy(
                walletInfo = receiver,
                challenges = challenges
            )

        /**
         * Content is stored before the load state becomes Loaded, so anything reacting to Loaded
         * reads the new wallet and challenges.
         */
        suspend operator fun invoke(value: WalletInfo) {
            viewModel.forwardUpdateState {
                withContent(value, it)
            }

            viewModel.setLoadState(LoadState.Loaded, value.rewards)
        }
    }

    inner class FailedStateLambda(
        private val viewModel: WalletViewModel2,
        private val isCashback: Boolean
    ) {
        /**
         * A cashback failure leaves the load state as it was. Only other failures switch the
         * screen to Failed with the error.
         */
        suspend operator fun invoke(value: ApiError) {
            if (!isCashback) {
                viewModel.setLoadState(LoadState.Failed, error = value)
            }
        }
    }

    inner class SetFlagLambda(
        private val interactor: ChallengesInteractor,
        private val value: Boolean
    ) {
        /**
         * The scope receiver is not read; the flag fixed at construction is the one sent to
         * refreshChallenges.
         */
        suspend operator fun invoke(receiver: CoroutineScope) =
            interactor.refreshChallenges(flag = this.value)
    }

    inner class LoadPreferencesLambda(
        private val viewModel: WalletViewModel2
    ) {
        /**
         * The wallet refresh always sets forceFlush to true.
         */
        suspend operator fun invoke(receiver: CoroutineScope) =
            viewModel.walletInteractor.refreshWallet(forceFlush = true)
    }

    /**
     * Each Ref class passes one UI callback straight to its view-model handler, with arguments
     * unchanged. The Copy classes behave the same.
     */
    inner class ChallengeViewAllRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchViewAll() {
            viewModel.onChallengeViewAllClicked()
        }
    }

    inner class VisibilityChangedRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchVisibility(
            id: String,
            visible: Boolean
        ) {
            viewModel.onVisibilityChanged(id, visible)
        }
    }

    inner class ChallengeClickedRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchChallengeClick(
            id: String,
        ) {
            viewModel.onChallengeClicked(id)
        }
    }

    inner class ActivateChallengeRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchActivate(
            id: String,
        ) {
            viewModel.onActivateChallengeClicked(id)
        }
    }

    inner class ChallengePrizeRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchPrize(
            id: String,
        ) {
            viewModel.onChallengePrizeButtonClicked(id)
        }
    }

    inner class ChallengeViewAllRefCopy(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchViewAll() {
            viewModel.onChallengeViewAllClicked()
        }
    }

    inner class VisibilityChangedRefCopy(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchVisibility(
            id: String,
            visible: Boolean
        ) {
            viewModel.onVisibilityChanged(id, visible)
        }
    }

    inner class ClippedCouponsRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchClippedCoupons() {
            viewModel.onClippedCouponsClicked()
        }
    }

    inner class ScanOverlayRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchScanOverlay() {
            viewModel.onScanOverlayClicked()
        }
    }

    inner class CashBackRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchCashBack(
            value: String,
        ) {
            viewModel.onCashBackClicked(value)
        }
    }

    inner class AddedRewardsRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchAddedRewards() {
            viewModel.onAddedRewardsClicked()
        }
    }

    inner class RedeemedRewardsRef(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchRedeemedRewards() {
            viewModel.onRedeemedRewardsClicked()
        }
    }

    inner class ScanOverlayRefCopy(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchScanOverlay() {
            viewModel.onScanOverlayClicked()
        }
    }

    inner class ChallengeClickedRefCopy(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchChallengeClick(
            id: String,
        ) {
            viewModel.onChallengeClicked(id)
        }
    }

    inner class ActivateChallengeRefCopy(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchActivate(
            id: String,
        ) {
            viewModel.onActivateChallengeClicked(id)
        }
    }

    inner class ChallengePrizeRefCopy(
        private val viewModel: WalletViewModel2
    ) {
        fun dispatchPrize(
            id: String,
        ) {
            viewModel.onChallengePrizeButtonClicked(id)
        }
    }

    inner class AwaitSuccessLambda(
        private val viewModel: DataLoadViewModel,
        private val it: ShopperAccountWithAuthInfo
    ) {
        /**
         * Waits for the initial load only for an AuthenticatedState2 account. In any other auth
         * state it returns at once without waiting.
         */
        suspend operator fun invoke() {
            if (it.authStatusValue is AuthState.AuthenticatedState2) {
                viewModel.awaitInitialLoad()
            }
        }
    }

}
