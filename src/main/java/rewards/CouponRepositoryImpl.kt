/*
 * Keeps rewards in memory: one state flow maps each internal id to its reward, and separate
 * nullable id lists record which ids belong to the whole set and to each status. The writers
 * (replaceAllCoupons, updateCouponsByState, addCoupon, activateCoupon) change the map and the
 * lists together, and the status getters resolve a list against the current map. A null list means
 * that status was never loaded, so its getter returns an EmptyError failure. A second state flow
 * carries the points summary, and every method runs its body in the injected coroutine context.
 */
package rewards

import errors.ApiError
import app.outcome.Result2
import app.rewards.ActivatedRewardResult
import app.rewards.CouponSummary
import app.rewards.Reward
import app.rewards.RewardStatus
import app.rewards.CouponRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class CouponRepositoryImpl(
    private val context: CoroutineContext
) : CouponRepository {

    /**
     * Each list stays null until loaded. Null and empty behave differently: a getter fails on
     * null, but on an empty list it succeeds with an empty result, provided the map is not empty.
     */
    private var availableIds: List<String>? = null
    private var allIds: List<String>? = null
    private var activeIds: List<String>? = null
    private var usedIds: List<String>? = null
    private var expiredIds: List<String>? = null
    /**
     * Holds null until setSummary or activateCoupon stores a value, and again after clear;
     * setPoints has no effect while it is null.
     */
    private val summaryFlow: MutableStateFlow<CouponSummary?> = MutableStateFlow(null)

    private val itemsFlow: MutableStateFlow<Map<String, Reward>> = MutableStateFlow(emptyMap())

    /**
     * Looks up each expired id in the map and skips ids with no entry, so ids [a, b] with a map
     * holding only a give [a]. Fails if the list was never loaded or the map is empty.
     */
    override suspend fun getExpiredCoupons(): Result2<List<Reward>> = withContext(context) {
        val usedIds = expiredIds ?: return@withContext Result2.Failure(ApiError.EmptyError)
        val failure = Result2.Failure(ApiError.EmptyError)
        val all = itemsFlow.value
        return@withContext (if (all.isEmpty()) failure
        else Result2.Success(usedIds.mapNotNull { all[it] })) as Result2<List<Reward>>
    }

    override suspend fun setSummary(summary: CouponSummary) {
        withContext(context) {
            summaryFlow.value = summary
        }
    }

    override suspend fun activateCoupon(internalId: String, result: ActivatedRewardResult) {
        return withContext(context) {
            // The lambda may run more than once under contention, so it only builds a new map. An
            // id that is not in the map leaves the map unchanged.
            itemsFlow.update { original ->
                val couponItem = original[internalId]
                var newOriginal = original
                if (couponItem != null) {
                    newOriginal = original.plus(
                        internalId to couponItem.copy(
                            endDate = result.expirationDate,
                            state = RewardStatus.ACTIVE
                        )
                    )
                }
                newOriginal
            }
            // Appends only to a loaded list; a null list stays null, so its getter still reports
            // that it was never loaded.
            activeIds = activeIds?.plus(internalId)
            // Builds the summary entirely from the result and drops any earlier values.
            summaryFlow.value = CouponSummary(
                consumePoints = result.consumedPoints,
                expiringPoints = result.expiringPoints,
                endingBalance = result.endingBalance,
                pointsNeededForNextReward = result.pointsNeededForNextReward,
                pointsProgress = result.pointsProgress
            )
        }
    }

    override suspend fun setPoints(points: Int) {
        withContext(context) {
            // copy is reached only through ?., so a null summary stays null.
            summaryFlow.update { it?.copy(consumePoints = points) }
        }
    }

    override val coupons: Flow<Map<String, Reward>>
        get() = itemsFlow

    override suspend fun getCoupon(internalId: String): Result2<Reward> = withContext(context) {
        val failure = Result2.Failure(ApiError.EmptyError)
        // An id absent from the map yields the EmptyError failure.
        val success = itemsFlow.value[internalId]?.let { Result2.Success(it) }
        return@withContext success ?: failure
    }

    override suspend fun clear() {
        withContext(context) {
            // Setting every list back to null makes each status getter fail until the next load.
            summaryFlow.value = null
            itemsFlow.value = emptyMap()
            allIds = null
            availableIds = null
            activeIds = null
            usedIds = null
            expiredIds = null
        }
    }

    override suspend fun getAvailableCoupons(): Result2<List<Reward>> = withContext(context) {
        val usedIds = availableIds ?: return@withContext Result2.Failure(ApiError.EmptyError)
        val failure = Result2.Failure(ApiError.EmptyError)
        val all = itemsFlow.value
        // Resolves ids against the map the same way getExpiredCoupons does.
        return@withContext (if (all.isEmpty()) failure else Result2.Success(usedIds.mapNotNull {
            all[it]
        })) as Result2<List<Reward>>

    }

    override suspend fun updateCouponsByState(
        rewards: List<Reward>,
        status: RewardStatus,
        keepExisting: Boolean
    ): Result2<Unit> = withContext(context) {
        return@withContext try {
            // internalIds keeps duplicates in order, while grouped keeps the last reward for each
            // id, so [a1, b, a2] gives {a: a2, b: b}.
            val internalIds = rewards.map { it.internalId }
            val grouped = rewards.groupBy { it.internalId }.entries.associate { ei ->
                val key = ei.key
                val value = ei.value.last()
                key to value
            }
            when (status) {
                RewardStatus.AVAILABLE -> {
                    // With keepExisting, the new ids are appended to the stored list, with null
                    // treated as empty; otherwise they replace it.
                    availableIds = if (keepExisting) {
                        availableIds.orEmpty() + internalIds
                    } else {
                        internalIds
                    }
                }
                RewardStatus.ACTIVE -> {
                    activeIds = if (keepExisting) {
                        activeIds.orEmpty() + internalIds
                    } else {
                        internalIds
                    }
                }
                RewardStatus.USED -> {
                    usedIds = if (keepExisting) {
                        (usedIds.orEmpty() + internalIds)
                    } else {
                        internalIds
                    }
                }
                RewardStatus.EXPIRED -> {
                    expiredIds = if (keepExisting) {
                        (expiredIds.orEmpty() + internalIds)
                    } else {
                        internalIds
                    }
                }
                // The thrown exception is caught below and returned as Unexpected before any list
                // or the map changes.
                RewardStatus.UNKNOWN, RewardStatus.INSUFFICIENT_POINTS -> throw UnsupportedOperationException()
            }
            // Holds the concatenation of every id list, not a count, and serves as the set of ids
            // to keep.
            val size = allIds.orEmpty() + availableIds.orEmpty() + activeIds.orEmpty() + usedIds.orEmpty() + expiredIds.orEmpty()
            // Drop items no id list refers to any more, then add the new ones
            itemsFlow.update {
                val all = it.keys
                // Keys that no list names are removed, then grouped entries are added or
                // overwritten. With map {a, b, c}, lists naming {a, b} and grouped {b: b2}, the
                // result is {a, b2}.
                val difference = all - size.toSet()
                it - difference + grouped
            }
            Result2.Success(Unit)
        } catch (ex: Exception) {
            Result2.Failure(ApiError.Unexpected(ex))
        }
    }

    override val summary: Flow<CouponSummary?>
        get() = summaryFlow

    override suspend fun getUsedCoupons(): Result2<List<Reward>> =
        withContext(context) {
            val usedIds = usedIds ?: return@withContext Result2.Failure(ApiError.EmptyError)
            val failure = Result2.Failure(ApiError.EmptyError)
            val all = itemsFlow.value
            // Resolves used ids against the map, skipping missing entries.
            return@withContext (if (all.isEmpty()) failure else Result2.Success(usedIds.mapNotNull {
                all[it]
            })) as Result2<List<Reward>>
        }

    override suspend fun addCoupon(reward: Reward): Result2<String> = withContext(context) {
        itemsFlow.update {
            // The reward enters the map whatever its state.
            it + (reward.internalId to reward)
        }
        // Only ACTIVE and USED return the id. Every other state returns a failure, yet the reward
        // has already been put in the map.
        when (reward.state) {
            RewardStatus.ACTIVE -> {
                activeIds = activeIds?.plus(reward.internalId)
                Result2.Success(reward.internalId)
            }

            RewardStatus.USED -> {
                // Like activeIds above, this appends only when the list is loaded.
                usedIds = usedIds?.plus(reward.internalId)
                Result2.Success(reward.internalId)
            }

            RewardStatus.EXPIRED, RewardStatus.AVAILABLE, RewardStatus.INSUFFICIENT_POINTS, RewardStatus.UNKNOWN -> {
                Result2.Failure(ApiError.EmptyError)
            }
        }
    }

    override suspend fun replaceAllCoupons(rewards: List<Reward>): Result2<Unit> =
        withContext(context) {
            val internalIds = rewards.map { it.internalId }
            val grouped = rewards.groupBy { it.internalId }.entries.associate { ei ->
                val key = ei.key
                val value = ei.value.last()
                key to value
            }
            // Replaces the whole-set list, so an id that was only in the old list is pruned from
            // the map below unless a status list still names it.
            allIds = internalIds
            val size = allIds.orEmpty() + availableIds.orEmpty() + activeIds.orEmpty() + usedIds.orEmpty() + expiredIds.orEmpty()
            // Drop items no id list refers to any more, then add the new ones
            itemsFlow.update {
                val all = it.keys
                val difference = all - size.toSet()
                it - difference + grouped
            }
            Result2.Success(Unit)
        }

}
