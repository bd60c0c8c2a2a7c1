/*
 * Adapts the synchronous PrefsReader to the suspending SettingsStore by wrapping every call in
 * withContext. Callers suspend while each read or write runs on the given dispatcher.
 */
package settings

import app.settings.SettingsStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import prefs.PrefsReader

/** Runs every read and write of [prefs] on [dispatcher], one at a time when it is single-threaded. */
class SettingsStoreImpl(
    private val dispatcher: CoroutineDispatcher,
    private val prefs: PrefsReader,
) : SettingsStore {
    /**
     * Returns null for an absent key, whereas the overload below returns defaultValue instead.
     */
    override suspend fun getString(key: String): String? =
        withContext(dispatcher) { prefs.getStringOrNull(key) }

    override suspend fun getString(key: String, defaultValue: String): String =
        withContext(dispatcher) { prefs.getString(key, defaultValue) }

    override suspend fun putString(key: String, value: String) =
        withContext(dispatcher) { prefs.putString(key, value) }

    override suspend fun getLong(key: String, defaultValue: Long): Long =
        withContext(dispatcher) { prefs.getLong(key, defaultValue) }

    /**
     * setLong forwards to putLong, because the two interfaces name the write differently.
     */
    override suspend fun setLong(key: String, value: Long) =
        withContext(dispatcher) { prefs.putLong(key, value) }

    /**
     * Like the other calls, clear returns only once the work on the dispatcher has finished.
     */
    override suspend fun clear() = withContext(dispatcher) { prefs.clear() }
}
