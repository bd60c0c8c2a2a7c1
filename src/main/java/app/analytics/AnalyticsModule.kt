package app.analytics

import org.koin.core.module.Module

/**
 * The analytics module the bootstrap names: di/modules/ServicesModule (the telemetry dispatcher, its loggers, the
 * event callback that carries events to JS, the analytics tracker).
 */
class AnalyticsModule {
    fun modules(): List<Module> = di.modules.ServicesModule().createModules()
}
