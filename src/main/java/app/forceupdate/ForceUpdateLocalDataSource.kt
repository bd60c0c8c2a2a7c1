package app.forceupdate

import app.settings.SettingsStore
import app.storage.ClearableStore

/**
 * Local data source backed by a [SettingsStore] scoped to the `force-update` namespace.
 */
class ForceUpdateLocalDataSource(
  settingsFactory: SettingsStore.CartDataSource,
) : ClearableStore {
  /**
   * Created once per instance, so every read, write and clear hits the same store.
   */
  private val settings: SettingsStore = settingsFactory.createStore("force-update")

  /**
   * Empties the force-update store.
   */
  override suspend fun clear() {
    settings.clear()
  }

  companion object
}
