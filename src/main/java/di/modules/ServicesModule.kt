/*
 * Builds one Koin module that binds JSON, the analytics pipeline, an auth service and a
 * deal-detail view model factory. The TelemetryDispatcher is created at start: it collects several
 * loggers into one list, adds itself to the clearables set and is then bound again as
 * AnalyticsLogger. Most analytics pieces take the coroutine dispatcher named by
 * analyticsDispatcherQualifier.
 */
package di.modules

import app.analytics.AnalyticsEventLogger
import app.analytics.AnalyticsTracker
import app.analytics.EventCallback
import app.analytics.EventEmitter
import app.analytics.events.AnalyticsLogger
import app.analytics.events.AnalyticsTelemetryLogger
import app.analytics.events.Logger
import app.analytics.events.TelemetryDispatcher
import app.auth.api.AuthService
import app.config.AppConfigProvider
import app.core.getLogger
import app.dealdetail.DealDetailModelState
import com.caltano.platform.feature.deals.presentation.dealdetails.DealDetailsArguments
import com.caltano.platform.feature.deals.presentation.dealdetails.DealDetailsViewState
import dealdetail.DealDetailContract
import app.di9.declareSet
import app.di9.resolveSet
import app.di11.AppQualifiers
import com.caltano.platform.feature.deals.presentation.dealdetails.DealDetailsViewModel
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import telemetry.SwiftlyTelemetryLogger
import telemetry.NewRelicTelemetryLogger

class ServicesModule {
    private fun definePlatformModule(module: Module) {

        // Bound under the json qualifier, so lookups must pass that qualifier to get this
        // instance.
        module.single<Json>(AppQualifiers.json) {
            Json.Default
        }

        // The set must be declared here, because the TelemetryDispatcher definition below adds
        // itself to it through resolveSet.
        module.declareSet(AppQualifiers.clearables)

        // AnalyticsTracker receives this emitter through the unqualified get() in
        // provideCombinedRepository.
        module.single<EventCallback> {
            EventEmitter(coroutineDispatcher = get(AppQualifiers.analyticsDispatcherQualifier))
        }

        // Created eagerly; the instance is also added to the clearables set.
        val clearablesQualifier = AppQualifiers.clearables
        module.single<TelemetryDispatcher>(createdAtStart = true) {
            emptyParametersHolder()
            // Logger order: telemetry logger, tracker, then the New Relic logger if one is
            // present, then the Swiftly logger last.
            val loggers = mutableListOf<Logger>(
                get<AnalyticsTelemetryLogger>(),
                get<AnalyticsTracker>()
            )
            // New Relic is added only when its config is present and a logger is bound. getOrNull
            // yields null for a missing binding, so that case logs a warning and startup
            // continues.
            if (get<AppConfigProvider>().sdkConfiguration.newRelicConfig != null) {
                val newRelicLogger = getOrNull<NewRelicTelemetryLogger>()
                if (newRelicLogger != null) {
                    loggers.add(newRelicLogger)
                } else {
                    getLogger().w {
                        "No NewRelicTelemetryLogger implementation found even though NewRelic config was provided"
                    }
                }
            }
            // This uses get rather than getOrNull, so a missing Swiftly binding makes dispatcher
            // creation fail.
            loggers.add(get<SwiftlyTelemetryLogger>())
            val dispatcher = TelemetryDispatcher(
                get(AppQualifiers.analyticsDispatcherQualifier),
                loggers,
                get(),
                get()
            )
            // Because this is a single, the dispatcher is added to the clearables set once per
            // container.
            resolveSet(clearablesQualifier).add(dispatcher)
            dispatcher
        }

        // The dispatcher is the app's AnalyticsLogger: the view models and loggers ask for it by that type.
        module.single<AnalyticsLogger> { get<TelemetryDispatcher>() }

        module.single { provideCombinedRepository() }

        module.single { provideDealsSync() }

        // As a factory, each lookup builds a new view model, and productListViewModel is always
        // null.
        module.factory<DealDetailContract<DealDetailsArguments, DealDetailModelState, DealDetailsViewState>> {
            DealDetailsViewModel(
                 singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                 viewModelDependencies = get(),
                 interactor = get(),
                 productListViewModel = null,
                 braleVoViewModel = get()
            )
        }

        module.single { provideDefaultPresenter() }

        module.single<AuthService> { provideNoOpHandler() }
    }


    private fun provideNoOpHandler(): NoOpAuthService = NoOpAuthService()

    /**
     * The Scope receiver lets this helper call get for the analytics dispatcher and the
     * EventCallback.
     */
    private fun Scope.provideCombinedRepository(): AnalyticsTracker {
        return AnalyticsTracker(
            coroutineDispatcher = get(AppQualifiers.analyticsDispatcherQualifier),
            eventCallback = get()
        )
    }
    private fun Scope.provideDealsSync(): AnalyticsTelemetryLogger {
        return AnalyticsTelemetryLogger(dispatcher = get(AppQualifiers.analyticsDispatcherQualifier))
    }

    private fun provideDefaultPresenter(): AnalyticsEventLogger {
        return AnalyticsEventLogger()
    }

    /**
     * Returns one module; the caller must load it for these bindings to resolve.
     */
    fun createModules(): List<Module> {
        return listOf(module { definePlatformModule(module = this) })
    }
}
