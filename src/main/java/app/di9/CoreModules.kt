/*
 * Adds a second Koin module to the base list, so CoreModules.modules holds every base declaration
 * plus IO dispatchers and Android-backed services. Services built from a Context resolve it
 * through get, so a Context must be registered in the container by the time they are created.
 */
package app.di9

import android.content.Context
import app.core.AppForegroundObserver
import app.core.AppLifecycleMonitor
import app.core.NumberFormatter
import core.ResourceLookup
import core.StringResource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module
import phone.PhoneParser
import platform.AndroidPhoneParser
import platform.AndroidPreferencesStorage
import platform.DefaultShopperSettings
import platform.HttpNetworkClient
import app.di11.AppQualifiers
import settings.ShopperSettings
import storage.PreferencesStorage
import com.caltano.platform.resources.AndroidResourceProvider
import app.strings.StringProvider

class CoreModules : BaseModules() {
    override val modules =
        super.modules +
            module {
                // Factory, so every injection gets its own one-at-a-time view of the shared IO pool.
                // Work on one instance runs in order, and separate instances do not block each other.
                factory<CoroutineDispatcher>(AppQualifiers.viewModelDispatcher) {
                    Dispatchers.IO.limitedParallelism(1)
                }

                // The unbounded IO pool as one shared single, unlike the per-injection serial
                // views above.
                single<CoroutineDispatcher>(AppQualifiers.ioDispatcherQualifier) {
                    Dispatchers.IO
                }
                single<AppLifecycleMonitor> { AppForegroundObserver() }
                // A factory, so each NumberFormatter request builds a new HttpNetworkClient.
                factory<NumberFormatter> { HttpNetworkClient() }
                // With createdAtStart, Koin builds this when it starts, not on first use, so a
                // Context must already resolve at that point.
                single<StringProvider>(createdAtStart = true) { AndroidResourceProvider(get<Context>()) }

                factory<ResourceLookup> { StringResource() }
                factory<ShopperSettings> { DefaultShopperSettings() }
                // A new parser for each request, built with the Context resolved at that time.
                factory<PhoneParser> { AndroidPhoneParser(get<Context>()) }
                factory<PreferencesStorage> { AndroidPreferencesStorage(get<Context>()) }
            }
}
