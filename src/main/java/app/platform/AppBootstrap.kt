package app.platform

import app.config.AppConfigProvider
import app.config.ConfigValueReader
import app.config.InternalConfiguration
import app.navigation.NavigationConfiguration
import com.caltano.platform.framework.config.AppConfiguration
import com.caltano.platform.framework.config.RemoteAppConfigProvider
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Starts the SDK: Koin with the modules of [createModules] and the app configuration, then [initialize2].
 */
abstract class AppBootstrap {

    protected abstract fun createModules(
        appConfiguration: AppConfiguration,
        internalConfiguration: InternalConfiguration,
        navigationConfiguration: NavigationConfiguration
    ): List<Module>

    /**
     * The configuration resolves override, then remote (the [ConfigValueReader] that the modules declare), then
     * [appConfiguration]. The overrides are the service-environment keys that the host sets as system
     * properties, e.g. service_environment_base_url for a server of its own.
     */
    fun initialize(
        appConfiguration: AppConfiguration,
        internalConfiguration: InternalConfiguration,
        navigationConfiguration: NavigationConfiguration
    ) {
        val overrides = SERVICE_ENVIRONMENT_KEYS.mapNotNull { key -> System.getProperty(key)?.let { key to it } }.toMap()
        startKoin {
            modules(createModules(appConfiguration, internalConfiguration, navigationConfiguration) + module {
                single<AppConfigProvider> { RemoteAppConfigProvider(get<ConfigValueReader>(), appConfiguration, overrides) }
            })
        }
        initialize2()
    }

    /** Runs once Koin has started. */
    open fun initialize2() {}

    private companion object {
        val SERVICE_ENVIRONMENT_KEYS = listOf(
            "service_environment_base_url",
            "service_environment_ads_base_url",
            "service_environment_analytics_base_url",
            "service_environment_type",
            "service_environment_static_content_base_url",
        )
    }
}
