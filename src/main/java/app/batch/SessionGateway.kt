package app.batch

import app.outcome.Result2
import app.startup.StartupTask
import app.storage.ClearableStore
import kotlinx.coroutines.flow.Flow
import rebate.LineMode
import rebate.Rebate

/**
 * findSession and getLimit return a Result directly. Only loadItem, sendEvents, reset and clear (the
 * clearable store's) suspend and need a coroutine.
 */
interface SessionGateway : StartupTask, ClearableStore {
    fun addAll(rebates: List<Rebate>)

    override suspend fun clear()

    fun getLimit(): Result2<Int>

    fun findSession(id: String?, key: String): Result2<List<Rebate>>

    fun getStore(): Flow<Map<String, LineMode>>

    suspend fun loadItem(id: String?): Result2<List<Rebate>>

    fun remove(id: String)

    suspend fun reset()

    suspend fun sendEvents(id: String?, events: List<Rebate>): Result2<Unit>

    fun setLimit(limit: Int)

    fun saveItems(id: String?, key: String, items: List<Rebate>)
}
