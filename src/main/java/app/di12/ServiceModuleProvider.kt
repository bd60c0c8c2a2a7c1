/*
 * Supplies the Koin modules that bind session and screen-state services as singletons; subclasses
 * can override modules to change these bindings.
 */
package app.di12

import app.analytics.events.DefaultScreenStateHolder
import app.analytics.events.ScreenStateHolder
import app.analytics.events.SessionTracker
import app.analytics.events.Stateful
import app.di11.AppQualifiers
import org.koin.core.module.Module
import org.koin.dsl.module

// Koin module with a default `ScreenStateHolder` and the `Stateful` service, the latter created at start.
open class ServiceModuleProvider {
    /**
     * This is a getter, so each read builds a new list and a new Module.
     */
    open val modules: List<Module>
        get() = listOf(
            module { defineServices() }
        )

    private fun Module.defineServices() {
        single<ScreenStateHolder> {
            DefaultScreenStateHolder()
        }
        // createdAtStart makes Koin build this tracker when Koin starts rather than on first
        // request. The dispatcher is resolved by qualifier, and the other two dependencies are
        // resolved by type.
        single<Stateful>(createdAtStart = true) {
            SessionTracker(
                backgroundCoroutineDispatcher = get(AppQualifiers.backgroundDispatcherQualifier),
                appLifecycleMonitor = get(),
                systemTimeProvider = get(),
            )
        }
    }
}
