/*
 * Declares the on-device store of the shopper's rewards and points summary: flows to observe them,
 * suspend calls that read rewards by state or id, and calls that add, replace or activate rewards
 * and set the summary and points.
 */
package app.rewards

import app.outcome.Result2
import app.storage.ClearableStore
import kotlinx.coroutines.flow.Flow

/** The shopper's rewards kept on the device, by internal id and by state, with the points summary. */
interface CouponRepository : ClearableStore {
    /**
     * Keyed by internal id, the same id that getCoupon and activateCoupon take.
     */
    val coupons: Flow<Map<String, Reward>>

    val summary: Flow<CouponSummary?>

    suspend fun getExpiredCoupons(): Result2<List<Reward>>

    suspend fun setSummary(summary: CouponSummary)

    suspend fun activateCoupon(internalId: String, result: ActivatedRewardResult)

    suspend fun setPoints(points: Int)

    suspend fun getCoupon(internalId: String): Result2<Reward>

    suspend fun getAvailableCoupons(): Result2<List<Reward>>

    suspend fun updateCouponsByState(rewards: List<Reward>, status: RewardStatus, keepExisting: Boolean): Result2<Unit>

    suspend fun getUsedCoupons(): Result2<List<Reward>>

    suspend fun addCoupon(reward: Reward): Result2<String>

    suspend fun replaceAllCoupons(rewards: List<Reward>): Result2<Unit>
}
