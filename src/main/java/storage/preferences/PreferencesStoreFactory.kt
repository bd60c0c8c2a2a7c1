/*
 * Builds named settings stores. Each one wraps the app-private SharedPreferences file with that
 * name in a PrefsStore, and all of them share one dispatcher.
 */
package storage.preferences

import android.content.Context
import dispatchers.SingleThreadDispatcher
import prefs.PrefsStore
import app.settings.SettingsStore
import settings.SettingsStoreImpl

class PreferencesStoreFactory(
    private val coroutineDispatcher: SingleThreadDispatcher,
    private val context: Context
) : SettingsStore.CartDataSource {
    /**
     * Calling this twice with the same name gives two separate wrappers over the same preferences
     * file.
     */
    override fun createStore(name: String): SettingsStore {
        val sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        return SettingsStoreImpl(
            coroutineDispatcher, PrefsStore(
                sharedPreferences,
            )
        )
    }
}
