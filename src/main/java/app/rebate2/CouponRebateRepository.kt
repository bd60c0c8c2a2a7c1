/*
 * Keeps rebate data in memory behind SessionGateway. A StateFlow maps offer ids to LineMode and is
 * exposed by getStore. Coupon lists are keyed by state plus product, and a separate map holds
 * rebate lists per state. A nullable clip count sits beside them. The per-state map is created
 * lazily and touched only inside withContext(singleThreadedContext). reset empties everything,
 * while clear drops only the count. Lookups of absent entries, and reading an unset count, return
 * Result2.Failure(ApiError.NotFound).
 */
package app.rebate2

import app.batch.SessionGateway
import app.outcome.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import rebate.LineMode
import rebate.Rebate
import errors.ApiError
import kotlin.coroutines.CoroutineContext

class CouponRebateRepository(
    private val singleThreadedContext : CoroutineContext,
) : SessionGateway {

    /**
     * Each change builds a new map inside update, so collectors of getStore receive a fresh
     * snapshot rather than a mutated one.
     */
    private val clippedOffers : MutableStateFlow<Map<String, LineMode>> = MutableStateFlow(emptyMap())

    /**
     * saveItems replaces any earlier list for the same state and product, and a null state is its
     * own key.
     */
    private val couponsByKey : MutableMap<QualifyingRebatesKey, List<Rebate>> = mutableMapOf()
    /**
     * Null means unset. Starting unset, two remove calls give 2, and setLimit overwrites whatever
     * the count holds.
     */
    private var clipCount: Int? = null
    /**
     * Stays null until the first sendEvents, so loadItem before then returns NotFound.
     */
    private var stateRebates: MutableMap<String?, List<Rebate>>? = null

    override fun saveItems(usState : String?, productId : String, coupons : List<Rebate>) {
        couponsByKey[(QualifyingRebatesKey(usState, productId))] = coupons
    }

    override suspend fun clear() {
        // Offers, coupons and per-state rebates survive this; only reset clears them.
        clipCount  = null
    }

    // Marks the offer as clipped and counts the clip.
    override fun remove(id: String) {
        // put overwrites an id already present, so clipping one id twice leaves one entry while
        // the count rises by two.
        clippedOffers.update { old ->
            old.toMutableMap().apply { put(id, LineMode.Clipped) }
        }
        clipCount = (clipCount ?: 0) + 1
    }

    override fun getLimit() : Result2<Int> {
        val count = clipCount
        return if (count != null) Result2.Success(count) else Result2.Failure(ApiError.NotFound)
    }

    // At start-up the store begins empty.
    override suspend fun execute() = reset()

    override suspend fun reset() {
        clippedOffers.value = emptyMap()
        clipCount = null
        // The map instance is kept and only emptied, on the same context that writes it.
        withContext(singleThreadedContext) { stateRebates?.clear() }
        couponsByKey.clear()
    }

    override fun setLimit(limit: Int) {
        clipCount = limit
    }

    override fun findSession(usState : String?, productId : String) : Result2<List<Rebate>> {
        val rebates = couponsByKey[QualifyingRebatesKey(usState, productId)]
        return if (rebates != null) Result2.Success(rebates) else Result2.Failure(ApiError.NotFound)
    }

    override suspend fun sendEvents(usState: String?, rebates: List<Rebate>) : Result2<Unit> {
        return withContext(singleThreadedContext) {
            if (stateRebates == null) {
                stateRebates = mutableMapOf()
            }
            // A later call for the same state, including null, replaces the earlier list.
            stateRebates?.set(usState, rebates)
            Result2.Success(Unit)
        }
    }

    override fun getStore(): Flow<Map<String, LineMode>> {
        // Being a StateFlow, a new collector gets the current map at once.
        return clippedOffers
    }

    override suspend fun loadItem(usState: String?) : Result2<List<Rebate>> {
        return withContext(singleThreadedContext) {
            val rebates = stateRebates?.get(usState)
            if (rebates != null) Result2.Success(rebates) else Result2.Failure(ApiError.NotFound)
        }
    }

    override fun addAll(rebates: List<Rebate>) {
        clippedOffers.update { offer ->
            offer.toMutableMap().apply {
                for (rebate in rebates) {
                    // Existing ids are overwritten, other entries are kept, and a later duplicate
                    // id in rebates wins.
                    this[rebate.id] = rebate.state
                }
            }
        }
    }
}
