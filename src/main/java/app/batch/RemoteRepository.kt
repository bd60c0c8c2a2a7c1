/*
 * Declares the remote rebate operations as one contract. Each suspending call wraps its outcome in
 * Result2, and most of them succeed with a list of Rebate, so callers branch on success or
 * failure. The interface holds no state and sets no order of calls; an implementation decides
 * both.
 */
package app.batch

import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.model.RebateActiveDisplay
import kotlinx.coroutines.flow.Flow
import rebate.Filter
import rebate.LineMode
import rebate.Rebate

/**
 * Unlike the other methods, dismiss and getStore do not suspend. They can be called outside
 * a coroutine, and getStore returns a Flow to collect.
 */
interface RemoteRepository {
    /**
     * Succeeds with a single Rebate. deleteUser and getUser do the same.
     */
    suspend fun fetchOffer(id: String): Result2<Rebate>

    suspend fun calculateDistance(latitude: Double, longitude: Double): Result2<List<Rebate>>

    suspend fun calculateScore(latitude: Double, longitude: Double): Result2<List<Rebate>>

    /**
     * tag and limit are nullable, so callers may leave them out. The order's lines go as LineMode
     * items.
     */
    suspend fun createOrder(id: String, key: String, items: List<LineMode>, tag: String?, limit: Int?): Result2<List<Rebate>>

    suspend fun deleteOrder(account: String): Result2<List<Rebate>>

    suspend fun deleteUser(account: String, source: String): Result2<Rebate>

    /**
     * Returns at once, with no result to await.
     */
    fun dismiss(id: String)

    suspend fun fetchRebates(): Result2<List<Rebate>>

    suspend fun fetchStatus(id: String): Result2<List<Rebate>>

    suspend fun getUser(account: String): Result2<Rebate>

    fun getStore(): Flow<Map<String, LineMode>>

    suspend fun removeItem(id: String): Result2<List<Rebate>>

    /**
     * Takes an account along with the displays, where saveAll takes the displays alone.
     */
    suspend fun replaceItems(account: String, set: List<RebateActiveDisplay>): Result2<List<Rebate>>

    suspend fun saveAll(items: List<RebateActiveDisplay>): Result2<List<Rebate>>

    /**
     * Succeeds with Unit, so only success or failure comes back, with no data.
     */
    suspend fun sendMessage(swiftlyShopperId: String, text: String, attachment: Filter): Result2<Unit>

    suspend fun setEnabled(id: String, enabled: Boolean): Result2<List<Rebate>>

    suspend fun syncUser(account: String, source: String): Result2<List<Rebate>>

    suspend fun updateMember(id: String, key: String, value: String, enabled: Boolean): Result2<List<Rebate>>

    suspend fun updateOrder(id: String, items: List<LineMode>, tag: String?, limit: Int?): Result2<List<Rebate>>

    /**
     * This is the one call whose success carries an Int rather than rebates.
     */
    suspend fun updateSetting(id: String, key: String, enabled: Boolean): Result2<Int>
}
