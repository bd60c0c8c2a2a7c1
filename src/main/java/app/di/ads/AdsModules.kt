/*
 * Wires the ads feature into Koin: view models, a shared batching fetcher, two navigators, an
 * image resolver and an eagerly created router holder, returned by modules() together with the
 * modules of AdsModule. The view models and navigators are factories, so each lookup builds a new
 * instance. The fetcher, image resolver, router holder and interstitial start event are singletons
 * shared by every consumer. The two AdsController bindings differ only by qualifier. The
 * interstitial navigator reaches the plain one through a lambda, and the router holder reaches the
 * interstitial one through a method reference, so each of those lookups happens only when called.
 */
package app.di.ads

import ads.AdsController
import navigationflow.NavigationContextSwitcher
import ads.state.AdImageResolver
import ads.state.AdImagesUseCase
import ads.state.AdsScreenContract
import ads.state.AdsViewModel
import app.analytics.events.ScreenStateHolder
import app.core.AppLifecycleMonitor
import dispatchers.SingleThreadDispatcher
import app.di9.resolveSet
import app.di11.AppQualifiers
import app.navigation.AdsAwareNavigator
import app.navigation.InterstitialAdEvent
import app.navigation.NavigationRouterHolder
import app.navigation.StandardScreenNavigator
import ads2.BatchSyncApi
import ads2.AdsFetcher
import ads2.AdRequestConverter
import ads.di.AdsModule
import app.core.SystemTimeProvider
import routinglink.RoutingLinkNavigationRouter
import app.viewmodel.ExternalEvent
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.presentation.ads.AdsScreenViewModel
import com.caltano.platform.presentation.ads.AdsViewModel as DefaultAdsViewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Koin module that provides ads-related dependencies.
 */
open class AdsModules {

    /**
     * Koin resolves definitions lazily at lookup, so the order of these registrations does not
     * constrain the dependencies between them.
     */
    private fun registerAdsModules(module: Module) {
        // Each lookup gets a new DefaultAdsViewModel, though the fetcher and image resolver it
        // receives are the shared singletons registered below.
        module.factory<AdsViewModel> { params -> createAdsPreferences(this, params) }

        module.factory<AdsScreenContract> { params -> createAdsSettings(this, params) }

        // One fetcher for every placement, so that requests that share a strategy go out as one batch.
        module.single<BatchSyncApi> {
            // The four bare get() calls are resolved by the constructor's parameter types, the
            // dispatcher is the one bound to the IO qualifier, and the converter is created once
            // for this single instance.
            AdsFetcher(get(), get(), get(), get(), get(AppQualifiers.ioDispatcherQualifier), SystemTimeProvider, AdRequestConverter())
        }

        module.factory<AdsController>(AppQualifiers.adsNavigationRouter) { params ->
            createAdsController(this, params)
        }

        // Resolving this binding does not resolve the adsNavigationRouter binding, because
        // createAdsFlow only passes a lambda that looks it up later.
        module.factory<AdsController>(AppQualifiers.interstitialAdNavigationRouter) { params ->
            createAdsFlow(this, params)
        }

        // Single, so one AdImagesUseCase is shared by every ads view model built above.
        module.single<AdImageResolver> { params -> createAdsManager(this, params) }

        val adsListenerQualifier = AppQualifiers.navigationContextHandlers
        // createdAtStart makes Koin build the holder when it starts, so it is added to the handler
        // set at startup rather than on first injection.
        module.single<NavigationRouterHolder>(
            createdAtStart = true,
            definition = AdsListenerFactory(adsListenerQualifier),
        )

        // Always yields the same StartInterstitialAd object, so every lookup under this qualifier
        // sees one shared event.
        module.single<ExternalEvent>(AppQualifiers.interstitialStartEvent) { params ->
            createAdsDefaults(this, params)
        }
    }

    private fun createAdsPreferences(
        scope: Scope,
        params: ParametersHolder,
    ): AdsViewModel {
        return DefaultAdsViewModel(
            singleThreadDispatcher = scope.get<SingleThreadDispatcher>(AppQualifiers.viewModelDispatcher),
            viewModelDependencies = scope.get<ViewModelDependencies>(),
            adsInteractor = scope.get<BatchSyncApi>(),
            adImpressor = scope.get<AdImageResolver>(),
            appLifecycleMonitor = scope.get<AppLifecycleMonitor>(),
        )
    }

    private fun createAdsSettings(
        scope: Scope,
        params: ParametersHolder,
    ): AdsScreenContract {
        // Because AdsViewModel is a factory binding, each AdsScreenViewModel gets its own
        // AdsViewModel, not one shared with other screens.
        return AdsScreenViewModel(
            singleThreadDispatcher = scope.get<SingleThreadDispatcher>(AppQualifiers.viewModelDispatcher),
            viewModelDependencies = scope.get<ViewModelDependencies>(),
            adsViewModel = scope.get<AdsViewModel>(),
        )
    }

    private fun createAdsController(
        scope: Scope,
        params: ParametersHolder,
    ): AdsController {
        return StandardScreenNavigator(
            coroutineDispatcher = scope.get<SingleThreadDispatcher>(AppQualifiers.uiDispatcher),
            navigationContextSwitcher = scope.get<NavigationContextSwitcher>(),
            screenNavigationTracker = scope.get<ScreenStateHolder>(),
            routingLinkNavigationRouter = scope.get<RoutingLinkNavigationRouter>(),
        )
    }

    private fun createAdsFlow(
        scope: Scope,
        params: ParametersHolder,
    ): AdsController {
        // Every call of the provider lambda resolves the plain navigator again, and since that
        // binding is a factory, each call yields a new StandardScreenNavigator.
        return AdsAwareNavigator(
            coroutineDispatcher = scope.get<SingleThreadDispatcher>(AppQualifiers.uiDispatcher),
            navigationContextSwitcher = scope.get<NavigationContextSwitcher>(),
            screenNavigationTracker = scope.get<ScreenStateHolder>(),
            routingLinkNavigationRouter = scope.get<RoutingLinkNavigationRouter>(),
            adsNavigationRouterProvider =
                { scope.get<AdsController>(AppQualifiers.adsNavigationRouter) },
            authorizedFlowStartEvent = scope.get<ExternalEvent>(AppQualifiers.authorizedFlowStartEvent),
        )
    }

    private fun createAdsManager(
        scope: Scope,
        params: ParametersHolder,
    ): AdImageResolver {
        return AdImagesUseCase()
    }

    /**
     * Implements Koin's definition function type so it can carry the qualifier of the target set,
     * and invoke simply delegates to createListener.
     */
    private class AdsListenerFactory(
        private val qualifier: Qualifier?
    ) : (Scope, ParametersHolder) -> NavigationRouterHolder {
        fun createListener(
            scope: Scope,
            params: ParametersHolder,
        ): NavigationRouterHolder {
            emptyParametersHolder()
            // The holder receives a method reference rather than a controller, so the interstitial
            // navigator is looked up from the captured scope only when the reference is called.
            val adsController = NavigationRouterHolder(AdsDependencyProvider(scope)::invoke)
            // Registers the holder in the set bound to the given qualifier.
            resolveSet<NavigationRouterHolder>(scope, qualifier).add(adsController)
            return adsController
        }

        override fun invoke(
            scope: Scope,
            params: ParametersHolder,
        ): NavigationRouterHolder {
            return createListener(scope, params)
        }
    }

    private class AdsDependencyProvider(
        private val scope: Scope,
    ) {
        /**
         * Each call is a fresh lookup and returns a new AdsAwareNavigator, because that binding is
         * a factory.
         */
        fun invoke(): AdsController = scope.get(AppQualifiers.interstitialAdNavigationRouter)
    }

    private fun createAdsDefaults(
        scope: Scope,
        params: ParametersHolder,
    ): ExternalEvent {
        return InterstitialAdEvent.StartInterstitialAd
    }

    /**
     * Returns the ads modules defined in this module.
     */
    fun modules() =
        listOf(
            module {
                registerAdsModules(this)
            }
        ) + AdsModule().modules()
}
