package app.settings

import app.storage.ClearableStore

/** A named store of settings; [CartDataSource] opens one by name. */
interface SettingsStore : ClearableStore {
    interface CartDataSource {
        fun createStore(name: String): SettingsStore
    }

    suspend fun getString(key: String): String?

    suspend fun getString(key: String, defaultValue: String): String

    suspend fun putString(key: String, value: String)

    suspend fun getLong(key: String, defaultValue: Long): Long

    suspend fun setLong(key: String, value: Long)
}
