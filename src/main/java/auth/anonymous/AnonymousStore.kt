/*
 * Holds a SettingsStore named "anonymous-store", created from the given source, and empties that
 * store when cleared.
 */
package auth.anonymous

import app.settings.SettingsStore
import app.storage.ClearableStore

public class AnonymousStore(
    settingsFactory: SettingsStore.CartDataSource,
) : ClearableStore {
    private val settings: SettingsStore = settingsFactory.createStore("anonymous-store")

    override suspend fun clear() {
        settings.clear()
    }

    internal companion object
}
