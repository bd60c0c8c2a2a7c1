/*
 * Registers a single shared AdService in Koin, resolving its data source by the
 * SettingsStore.CartDataSource type.
 */
package ads.injection

import ads.service.AdService
import app.settings.SettingsStore
import org.koin.core.module.Module
import org.koin.dsl.module

open class AdModule {

    private fun Module.defineAdModule() {
        single {
            AdService(
                dataSource = get(SettingsStore.CartDataSource::class),
            )
        }
    }

    /**
     * The getter builds a fresh module list on each read.
     */
    open val modules
        get() = listOf(
            module { defineAdModule() }
        )

}
