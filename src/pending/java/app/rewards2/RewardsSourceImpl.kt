/*
 * Exposes a rewards repository through RewardsInteractor, adding the current shopper id to
 * repository calls and recomputing reward affordability from a live points balance. Points come
 * from a hand-written Flow that maps each coupon summary to its points value, and observeRewards
 * combines that stream with the repository's reward stream. Every suspend operation first looks up
 * the account id and then delegates, so each call makes its own account lookup before reaching the
 * repository.
 */
package app.rewards2

import app.auth.api.AuthState
import app.auth.api.ShopperAccountInteractor2
import app.model.ShopperAccountWithAuthInfo
import app.rewards.CouponSummary
import app.rewards.Reward
import app.rewards.RewardStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlin.math.abs

class RewardsSourceImpl(
    private val rewardsRepository: RewardsRepository2,
    private val shopperAccountInteractor: ShopperAccountInteractor2
) : RewardsInteractor {
    /**
     * Built once, but cold: each collection of pointsFlow starts a new collection of
     * observeCouponSummary.
     */
    private val pointsFlow = PointsBalanceFlow(rewardsRepository.observeCouponSummary())

    // Maps each coupon summary to its points balance.
    class PointsBalanceFlow(private val source: Flow<CouponSummary?>) : Flow<Int?> {
        class PointsBalanceCollector(
            private val collector: FlowCollector<Int?>
        ) : FlowCollector<CouponSummary?> {
            override suspend fun emit(value: CouponSummary?) {
                // A null summary emits null, which observeRewards treats as "leave the rewards as
                // the repository sent them".
                collector.emit(value?.points)
            }
        }

        override suspend fun collect(collector: FlowCollector<Int?>) {
            source.collect(PointsBalanceCollector(collector))
        }
    }

    // Re-evaluates whether available rewards are affordable with the current points balance.
    override fun observeRewards(rewardIds: List<String>): Flow<List<Reward>> {
        // combine emits only after both streams have emitted once, then again on each new value
        // from either; next is the points balance and prev is the reward list.
        return pointsFlow.combine(rewardsRepository.observeRewards(rewardIds)) { next, prev ->
            if (next != null) {
                return@combine prev.map {
                    // Only these two states are recomputed; any other state reaches the plain `it`
                    // below unchanged.
                    if (it.state in listOf(
                            RewardStatus.AVAILABLE,
                            RewardStatus.INSUFFICIENT_POINTS
                        )
                    ) {
                        // With a balance of 120, a cost of 150 gives pointsMissing 30 and
                        // INSUFFICIENT_POINTS, while a cost of exactly 120 counts as AVAILABLE
                        // with 0 missing.
                        return@map if (it.pointCost > next) {
                            it.copy(
                                pointsMissing = abs(next - it.pointCost),
                                state = RewardStatus.INSUFFICIENT_POINTS
                            )
                        } else {
                            it.copy(
                                pointsMissing = 0,
                                state = RewardStatus.AVAILABLE
                            )
                        }
                    }
                    it
                }
            }
            // Reached only when the balance is null.
            return@combine prev
        }
    }

    /**
     * Unlike observeRewards, this stream passes summaries through as they are, null included.
     */
    override fun observeBalance(): Flow<CouponSummary?> {
        return rewardsRepository.observeCouponSummary()
    }

    // Shopper id of an authenticated account, or an empty string otherwise.
    private suspend fun fetchAccountId() =
        ((shopperAccountInteractor.getShopperAccount(isUserTriggered = false).getOrNull() as ShopperAccountWithAuthInfo?))
            .let { if (it?.authStatusValue is AuthState.AuthenticatedState) it.shopperAccountValue?.shopperId else null }
            .orEmpty()

    /**
     * The id is resolved on every call, so a change in sign-in state takes effect on the next
     * call.
     */
    override suspend fun syncRewards(force: Boolean) =
        rewardsRepository.syncRewards(fetchAccountId(), force)

    override suspend fun getRewardDetails(rewardId: String) =
        rewardsRepository.getRewardDetails(fetchAccountId(), rewardId)

    override suspend fun claimReward(rewardId: String, force: Boolean): CouponResponse? =
        rewardsRepository.claimReward(fetchAccountId(), rewardId, force)

    override suspend fun loadRewards(force: Boolean): List<BenefitsEntry> =
        rewardsRepository.loadRewards(fetchAccountId(), force)

    override suspend fun loadHistory(force: Boolean): List<BenefitsHistoryItemEntry> =
        rewardsRepository.loadHistory(fetchAccountId(), force)

    override suspend fun redeemPoints(force: Boolean): CouponResponse? =
        rewardsRepository.redeemPoints(fetchAccountId(), force)

    override suspend fun cancelReward(force: Boolean): Int =
        rewardsRepository.cancelReward(fetchAccountId(), force)

    override suspend fun refreshRewards(force: Boolean) =
        rewardsRepository.refreshRewards(fetchAccountId(), force)
}
