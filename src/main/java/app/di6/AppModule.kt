/*
 * Builds one Koin module that binds three singletons to their contract types, each taking its
 * constructor arguments from the container by type. The local data source wraps the container's
 * SettingsStore.CartDataSource and also joins the clearables set. The repository and remote data
 * source are built lazily, on first lookup.
 */
package app.di6

import org.koin.dsl.module
import domain.ForceUpdateRepositoryContract
import app.forceupdate.ForceUpdateRemoteDataSource
import app.forceupdate.ForceUpdateLocalDataSource
import app.forceupdate.ForceUpdateRepository
import app.forceupdate.RemoteConfigDataSource
import org.koin.core.module.Module
import app.di9.resolveSet
import org.koin.core.parameter.emptyParametersHolder
import app.di11.AppQualifiers
import app.settings.SettingsStore

class AppModule {
    fun modules(): List<Module> = listOf(
        module {
            val clearables = AppQualifiers.clearables
            // createdAtStart makes Koin create this instance when the container starts, so its
            // clearables entry is added then rather than on first use.
            single<ForceUpdateLocalDataSource>(createdAtStart = true) {
                emptyParametersHolder()
                val dataSource: SettingsStore.CartDataSource = get()
                val localDataSource = ForceUpdateLocalDataSource(dataSource)
                // The instance is also added to the set registered under the clearables qualifier.
                resolveSet<ForceUpdateLocalDataSource>(this, clearables).add(localDataSource)
                localDataSource
            }
            single<ForceUpdateRepositoryContract> {
                ForceUpdateRepository(get(), get())
            }
            single<ForceUpdateRemoteDataSource> {
                RemoteConfigDataSource(get())
            }
        }
    )
}
