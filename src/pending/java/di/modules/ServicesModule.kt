package di.modules

import app.analytics.AnalyticsEventLogger
import app.analytics.AnalyticsTracker
import app.analytics.EventCallback
import app.analytics.EventEmitter
import app.analytics.events.AnalyticsLogger
import app.analytics.events.AnalyticsTelemetryLogger
import app.analytics.events.DefaultTelemetryDispatcher
import app.analytics.events.TelemetryDispatcher
import app.auth.api.AuthService
import app.config.AppConfigProvider
import app.core.getLogger
import app.deals.DealDetailsViewModelContract
import app.multibinding.declareSet
import app.multibinding.resolveSet
import app.di11.AppQualifiers
import com.caltano.platform.feature.deals.presentation.dealdetails.DealDetailsViewModel
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import telemetry.DefaultTelemetryLogger
import telemetry.NewRelicTelemetryLogger

class ServicesModule {
    private fun definePlatformModule(module: Module) {

        module.single<Json.Default>(AppQualifiers.json) {
            Json.Default
        }

        // Declares the clearables set that the telemetry dispatcher below adds itself to.
        module.declareSet(AppQualifiers.clearables)

        module.single<EventCallback> {
            // Uses the same analytics dispatcher qualifier as the tracker, the telemetry logger
            // and the telemetry dispatcher.
            EventEmitter(dispatcher = get(AppQualifiers.analyticsDispatcherQualifier))
        }

        // Created eagerly; the instance is also added to the clearables set.
        val clearablesQualifier = AppQualifiers.clearables
        module.single<TelemetryDispatcher>(createdAtStart = true) {
            emptyParametersHolder()
            // Logger order is telemetry logger, then tracker, then the optional NewRelic logger,
            // then the default logger last.
            val loggers = mutableListOf<AnalyticsLogger>(
                get<AnalyticsTelemetryLogger>(),
                get<AnalyticsTracker>()
            )
            // NewRelic logging needs both a config and a registered logger; a missing binding only
            // logs a warning.
            if (get<AppConfigProvider>().config.newRelicConfig != null) {
                val newRelicLogger = getOrNull<NewRelicTelemetryLogger>()
                if (newRelicLogger != null) {
                    loggers.add(newRelicLogger)
                } else {
                    getLogger().w {
                        "No NewRelicTelemetryLogger implementation found even though NewRelic config was provided"
                    }
                }
            }
            // Always appended, so the list never lacks the default logger.
            loggers.add(get<DefaultTelemetryLogger>())
            val dispatcher = DefaultTelemetryDispatcher(
                get(AppQualifiers.analyticsDispatcherQualifier),
                loggers,
                get(),
                get()
            )
            // Adds this same instance to the clearables set when the singleton is first built.
            resolveSet(clearablesQualifier).add(dispatcher)
            dispatcher
        }

        module.single { provideCombinedRepository() }

        module.single { provideDealsSync() }

        // As a factory, each request builds a new view model, always with a null item id.
        module.factory<DealDetailsViewModelContract> {
            DealDetailsViewModel(
                 dispatcher = get(AppQualifiers.viewModelDispatcher),
                 dependencies = get(),
                 dealsInteractor = get(),
                 itemId = null,
                 braleVoChild = get()
            )
        }

        module.single { provideDefaultPresenter() }

        // Every AuthService request gets the no-op implementation.
        module.single<AuthService> { provideNoOpHandler() }
    }


    private fun provideNoOpHandler(): NoOpAuthService = NoOpAuthService()

    private fun Scope.provideCombinedRepository(): AnalyticsTracker {
        return AnalyticsTracker(
            dispatcher = get(AppQualifiers.analyticsDispatcherQualifier),
            eventEmitter = get()
        )
    }
    private fun Scope.provideDealsSync(): AnalyticsTelemetryLogger {
        return AnalyticsTelemetryLogger(dispatcher = get(AppQualifiers.analyticsDispatcherQualifier))
    }

    private fun provideDefaultPresenter(): AnalyticsEventLogger {
        return AnalyticsEventLogger()
    }

    fun createModules(): List<Module> {
        return listOf(module { definePlatformModule(module = this) })
    }
}
