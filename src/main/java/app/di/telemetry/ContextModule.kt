/*
 * Extends the core telemetry definitions with an Android-backed EventFileProvider, built from the
 * container's Context, which FileEventStore needs.
 */
package app.di.telemetry

import android.content.Context
import app.telemetry.AndroidEventFileProvider
import app.telemetry.EventFileProvider
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

class ContextModule : CoreModule() {
    override fun modules(): List<Module> {
        return super.modules() + module {
            contextDefinitions()
        }
    }

    private fun Module.contextDefinitions() {
        single<EventFileProvider> {
            provideContextService()
        }
    }

    private fun Scope.provideContextService(): EventFileProvider {
        // Context must already be registered in the container.
        return AndroidEventFileProvider(get<Context>())
    }
}
