/*
 * Builds one Koin module with app-wide navigation definitions. It holds the supplied
 * configuration, DeeplinkPatterns, a DeeplinkRouter bound as Dispatchers, a
 * NavigationContextHandlerManager, an AppStartupNavigator bound as AdsRepository and a
 * RoutingLinkResolver. It also declares two qualified sets that the router and handler manager
 * read back through resolveSet.
 */
package app.navigation4

import app.di9.declareSet
import app.di9.resolveSet
import app.navigation.AdsRepository
import app.navigation.NavigationConfiguration
import app.deeplink.Dispatchers
import app.routing.RoutingLinkFactoryService
import app.navigation3.DeeplinkPatterns
import app.navigation3.DeeplinkRouter
import app.navigation3.NavigationContextHandlerManager
import app.navigation3.AppStartupNavigator
import app.navigation3.RoutingLinkResolver
import app.di11.AppQualifiers
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

// App wide navigation dependency injection

internal open class NavigationModule(
    private val navigationConfiguration: NavigationConfiguration
) {
    open val modules: List<Module>
        get() = listOf(module(moduleDeclaration = ::registerDefinitions))

    /**
     * Each set is declared with declareSet in the same module that reads it through resolveSet,
     * under the same qualifier in both calls.
     */
    private fun registerDefinitions(module: Module) {
        provideNavigationConfiguration(module)
        createNavigator(module)
        declareSet(module, AppQualifiers.routingLinkHandler)
        createAnalytics(module)
        declareSet(module, AppQualifiers.navigationContextHandlers)
        createHistory(module)
        createDeepLinkRouter(module)
        createNavigationController(module)
    }

    private fun provideNavigationConfiguration(module: Module) {
        // Ignores scope and parameters and returns the constructor argument, so every consumer of
        // NavigationConfiguration gets that one object.
        val instance: (Scope, ParametersHolder) -> NavigationConfiguration = { _, _ ->
            navigationConfiguration
        }
        module.single(definition = instance)
    }

    private fun createNavigator(module: Module) {
        // A factory builds a new DeeplinkPatterns on each resolution instead of sharing one.
        module.factory {
            DeeplinkPatterns()
        }
    }

    private fun createAnalytics(module: Module) {
        module.single<Dispatchers> {
            // As a single, it reads the routingLinkHandler set once, when first created. Its other
            // four arguments are resolved by parameter type.
            DeeplinkRouter(
                configurationProvider = get(),
                deeplinkMatcher = get(),
                navigationContextSwitcher = get(),
                routingLinkHandlers = resolveSet(this, AppQualifiers.routingLinkHandler),
                logger = get()
            )
        }
    }

    private fun createHistory(module: Module) {
        // Created per request, so it receives every handler declared under the qualifier at that moment
        module.factory {
            NavigationContextHandlerManager(
                resolveSet(this, AppQualifiers.navigationContextHandlers)
            )
        }
    }

    private fun createDeepLinkRouter(module: Module) {
        module.single<AdsRepository> {
            // Arguments are positional. The first two use the UI and background dispatcher
            // qualifiers, the last uses authorizedFlowStartEvent, and the five between resolve by
            // type.
            AppStartupNavigator(
                get(qualifier = AppQualifiers.uiDispatcher),
                get(qualifier = AppQualifiers.backgroundDispatcherQualifier),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(qualifier = AppQualifiers.authorizedFlowStartEvent),
            )
        }
    }

    private fun createNavigationController(module: Module) {
        module.single<RoutingLinkFactoryService> {
            RoutingLinkResolver()
        }
    }
}
