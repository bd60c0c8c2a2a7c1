/*
 * Keeps the install id as a string in a private preferences file, which is opened only on first
 * use; load returns null until save has run.
 */
package platform

import android.content.Context
import storage.InstallIdStore
import storage.PreferencesStorage

/**
 * The app's private shared preferences.
 */
class AndroidPreferencesStorage(private val context: Context) : PreferencesStorage, InstallIdStore {
    private val preferences by lazy { context.getSharedPreferences("app_storage", Context.MODE_PRIVATE) }

    override fun load(): String? = preferences.getString(INSTALL_ID, null)

    override fun save(installId: String) {
        // apply updates memory at once and writes to disk in the background, so a later load sees
        // the value.
        preferences.edit().putString(INSTALL_ID, installId).apply()
    }

    private companion object {
        const val INSTALL_ID = "install_id"
    }
}
