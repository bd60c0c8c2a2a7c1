/*
 * Declares remote rebate calls that each answer with a Result2: three (cancelOrder, deleteUser,
 * getUser) with one Rebate, sendMessage with Unit, and the other thirteen with a list of Rebate.
 */
package app.batch

import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.model.RebateActiveDisplay
import rebate.Filter
import rebate.LineMode
import rebate.Rebate

/**
 * Every method is a suspend function. The limit in createOrder and updateOrder is nullable, while the
 * doubles are not.
 */
interface RemoteGateway {
    suspend fun calculateDistance(latitude: Double, longitude: Double): Result2<List<Rebate>>

    suspend fun calculateScore(latitude: Double, longitude: Double): Result2<List<Rebate>>

    suspend fun cancelOrder(id: String): Result2<Rebate>

    suspend fun clearAll(): Result2<List<Rebate>>

    /**
     * Unlike updateOrder, the id here may be null; both take LineMode states plus an optional tag
     * and limit.
     */
    suspend fun createOrder(id: String?, key: String?, items: List<LineMode>, tag: String?, limit: Int?): Result2<List<Rebate>>

    suspend fun deleteOrder(id: String): Result2<List<Rebate>>

    suspend fun deleteUser(id: String, key: String): Result2<Rebate>

    suspend fun fetchStatus(id: String): Result2<List<Rebate>>

    suspend fun getUser(id: String): Result2<Rebate>

    suspend fun loadSettings(id: String): Result2<List<Rebate>>

    suspend fun removeItem(id: String): Result2<List<Rebate>>

    /**
     * replaceItems and saveAll take RebateActiveDisplay items rather than LineMode states, and
     * replaceItems also names an id.
     */
    suspend fun replaceItems(id: String, items: List<RebateActiveDisplay>): Result2<List<Rebate>>

    suspend fun saveAll(items: List<RebateActiveDisplay>): Result2<List<Rebate>>

    /**
     * The only call here whose success carries no rebate, and whose filter may be null.
     */
    suspend fun sendMessage(id: String, key: String, filter: Filter?): Result2<Unit>

    suspend fun syncUser(id: String, key: String): Result2<List<Rebate>>

    suspend fun updateOrder(id: String, items: List<LineMode>, tag: String?, limit: Int?): Result2<List<Rebate>>

    suspend fun updateProfile(id: String, key: String, value: String): Result2<List<Rebate>>
}
