package analytics.newrelic.di

import analytics.newrelic.NewRelicSdk
import app.config.AppConfigProvider
import app.di11.AppQualifiers
import batching.EventBatcher
import org.koin.core.module.Module
import org.koin.dsl.module
import telemetry.LoggingEnabledChecker
import telemetry.NewRelicTelemetryLogger
import telemetry.SwiftlyTelemetryLogger

/**
 * The telemetry loggers: New Relic over [newRelicSdk], and the platform's own, which batches events for the
 * telemetry service while the service says logging is enabled for this app.
 */
class NewRelicModule(private val newRelicSdk: NewRelicSdk) {
    fun modules(): List<Module> = listOf(
        module {
            single<NewRelicSdk> { newRelicSdk }
            single {
                LoggingEnabledChecker(get(), get<AppConfigProvider>().packageConfiguration.appId,
                    get(AppQualifiers.backgroundDispatcherQualifier))
            }
            single {
                val telemetry = get<AppConfigProvider>().telemetryConfiguration
                EventBatcher(get(), get(), telemetry.batchSize, telemetry.timeoutInMs, get(AppQualifiers.backgroundDispatcherQualifier))
            }
            single { NewRelicTelemetryLogger(get(AppQualifiers.analyticsDispatcherQualifier), get(), get(), get()) }
            single { SwiftlyTelemetryLogger(get(AppQualifiers.analyticsDispatcherQualifier), get(), get(), get(), get()) }
        },
    )
}
