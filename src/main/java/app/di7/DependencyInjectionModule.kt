/*
 * Appends one Koin singleton to the inherited module list, binding SettingsStore.CartDataSource to
 * a PreferencesStoreFactory built from the IO-qualified dispatcher and an injected context.
 */
package app.di7

import app.di.DependencyModuleProvider
import app.di11.AppQualifiers
import app.settings.SettingsStore
import org.koin.core.module.Module
import org.koin.dsl.module
import storage.preferences.PreferencesStoreFactory

public class DependencyInjectionModule : DependencyModuleProvider() {
  override val modules: List<Module>
    get() = super.modules + module {
      single<SettingsStore.CartDataSource> {
        PreferencesStoreFactory(
          coroutineDispatcher = get(qualifier = AppQualifiers.ioDispatcherQualifier),
          context = get(),
        )
      }
    }
}
