/*
 * Builds the Koin module list for shared infrastructure. It registers a theme tracker, an app
 * initializer and an error handler, each as a single bound to its interface type. Subclasses
 * extend the list by overriding modules and adding to super.modules.
 */
package app.inject

import app.metadata.AppInfoReporter
import app.metadata.AndroidThemeTracker
import app.metadata.AppInitializer
import app.metadata.ThemeTracker
import app.di11.AppQualifiers
import network.error.ErrorHandler
import network.error.NetworkFailureMapper
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Reusable module that contains shared infrastructure definitions. This module is open so
 * subclasses can append their own modules.
 */
internal open class CoreModule {

    /**
     * A new Module object is built on every read of this getter rather than stored.
     */
    open val modules: List<Module>
        get() = listOf(module(moduleDeclaration = ::defineCoreDefinitions))

    private fun defineCoreDefinitions(module: Module) {
        module.single<ThemeTracker> { AndroidThemeTracker(get()) }
        module.single<AppInitializer> {
            // Only the first argument carries a qualifier, the background dispatcher one. The
            // other seven are resolved by parameter type when the single is first created.
            AppInfoReporter(
                get(qualifier = AppQualifiers.backgroundDispatcherQualifier),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        module.single<ErrorHandler> {
            NetworkFailureMapper(
                get(),
                get()
            )
        }
    }
}
