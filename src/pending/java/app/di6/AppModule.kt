package app.di6

import dsl.module
import facade.CartFacade
import app.forceupdate.CartStore
import app.forceupdate.ForceUpdateLocalDataSource
import app.forceupdate.ForceUpdateRepository
import app.forceupdate.RemoteConfigDataSource
import modules.ModuleBuilder
import multibind.resolveSet
import parameters.emptyParametersHolder
import app.di11.AppQualifiers
import settings.SettingsStore

class AppModule {
    fun modules(): List<ModuleBuilder> = listOf(
        module {
            val clearables = AppQualifiers.clearables
            // Eager creation makes sure the clearables set gets this instance at startup, not on
            // first use.
            single<ForceUpdateLocalDataSource>(createdAtStart = true) {
                emptyParametersHolder()
                val dataSource: SettingsStore.CartDataSource = get()
                val localDataSource = ForceUpdateLocalDataSource(dataSource)
                // The instance is also added to the set registered under the clearables qualifier.
                resolveSet(this, clearables).add(localDataSource)
                localDataSource
            }
            // Both repository dependencies are resolved by type from this module.
            single<CartFacade> {
                ForceUpdateRepository(get(), get())
            }
            single<CartStore> {
                RemoteConfigDataSource(get())
            }
        }
    )
}
