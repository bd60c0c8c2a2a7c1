/*
 * Registers the shared helpers that view models depend on, plus the login screen's bindings, in
 * one Koin module. Formatters and ViewModelDependencies are factories, so each view model gets a
 * fresh bundle. The AppSettings and login Preferences placed inside those bundles are singletons
 * shared across every resolution. The ServiceComponent binding is a LoginViewModel that resolves
 * ViewModelDependencies itself when it is built.
 */
package app.di.services

import app.analytics.events.AnalyticsLogger
import app.analytics.events.ScreenStateHolder
import app.config.AppConfigProvider
import app.core.Formatters
import app.core.NumberFormatter
import kotlinx.coroutines.CoroutineDispatcher
import app.di11.AppQualifiers
import app.login.LoginInteractor
import app.login.LoginViewModel
import app.login.ServiceComponent
import phone.PhoneNumberFormatter
import app.strings.StringProvider
import app.viewmodel.AppSettings
import app.viewmodel.ViewModelDependencies
import date.utils.MultiplatformDateTimeFormatter
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * DI module providing service-oriented dependencies.
 */
class ServiceModules {
    private fun registerServices(module: Module) {
        // A new Formatters bundle is built per lookup, so every ViewModelDependencies instance
        // gets its own.
        module.factory<Formatters> { params -> createFacade(this, params) }

        // The resolving scope is passed in as koinScope, so a consumer can look up further
        // bindings from the same scope it was built in.
        module.factory<ViewModelDependencies> { params -> createAppController(this, params) }

        module.factory<ServiceComponent> { params -> createServiceGateway(this, params) }

        // Single, so every LoginViewModel built by createServiceGateway shares one
        // LoginInteractor.
        module.single<app.login.Preferences> { params -> createPreferences(this, params) }

        // Single, so all ViewModelDependencies instances share this AppSettings as their
        // viewModelProvider.
        module.single<AppSettings> { params -> createSettings(this, params) }
    }

    private fun createFacade(
        scope: Scope,
        params: ParametersHolder,
    ): Formatters =
        Formatters(
            dateTimeFormatter = scope.get<MultiplatformDateTimeFormatter>(),
            phoneNumberFormatter = scope.get<PhoneNumberFormatter>(),
            numberFormatter = scope.get<NumberFormatter>(),
        )

    private fun createAppController(
        scope: Scope,
        params: ParametersHolder,
    ): ViewModelDependencies =
        ViewModelDependencies(
            appConfigurationProvider = scope.get<AppConfigProvider>(),
            logger = scope.get<AnalyticsLogger>(),
            formatters = scope.get<Formatters>(),
            stringProvider = scope.get<StringProvider>(),
            viewModelProvider = scope.get<AppSettings>(),
            screenNavigationTracker = scope.get<ScreenStateHolder>(),
            koinScope = scope,
        )

    /**
     * Declared as ServiceComponent, so code asking for that type receives a LoginViewModel, and
     * each lookup builds a new one.
     */
    private fun createServiceGateway(
        scope: Scope,
        params: ParametersHolder,
    ): app.login.ServiceComponent =
        LoginViewModel(
            singleThreadDispatcher = scope.get<CoroutineDispatcher>(AppQualifiers.viewModelDispatcher),
            viewModelDependencies = scope.get<ViewModelDependencies>(),
            sampleInteractor = scope.get<app.login.Preferences>(),
        )

    private fun createPreferences(
        scope: Scope,
        params: ParametersHolder,
    ): app.login.Preferences = LoginInteractor()

    private fun createSettings(
        scope: Scope,
        params: ParametersHolder,
    ): AppSettings = AppSettings()

    /**
     * Returns the service modules defined in this module.
     */
    fun modules() =
        listOf(
            module {
                registerServices(this)
            },
        )
}
