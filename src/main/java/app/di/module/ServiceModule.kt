/*
 * Koin wiring that supplies AnalyticsInteractor as an InstallIdProvider built from the container's
 * InstallIdStore and AnalyticsLogger.
 */
package app.di.module

import app.analytics.events.AnalyticsLogger
import storage.InstallIdStore
import install.id.AnalyticsInteractor
import install.id.InstallIdProvider
import org.koin.core.module.Module
import org.koin.dsl.module

class ServiceModule {
    fun modules(): List<Module> = listOf(
        module {
            // single makes Koin build one instance and reuse it for every lookup.
            single<AnalyticsInteractor> {
                InstallIdProvider(
                    get<InstallIdStore>(),
                    get<AnalyticsLogger>()
                )
            }
        }
    )
}
