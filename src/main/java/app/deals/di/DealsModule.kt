/*
 * Registers a Koin module whose factories build the deal screens' view models and two navigation
 * contexts. It also registers one eager singleton, a NavigationRouterHolder, that joins a shared
 * set of navigation context handlers. Each factory pulls its dependencies from the resolving
 * scope. View models take the view-model dispatcher and navigation contexts take the UI
 * dispatcher. Qualifiers tell apart the two AdsController bindings, and router providers are
 * lambdas, so the routers they name are only resolved when invoked.
 */
package app.deals.di

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ads.AdsController
import dealdetail.DealDetailContract
import app.obnonix.DealsListContract
import app.obnonix.DealsListCoordinator
import app.di11.AppQualifiers
import app.di9.resolveSet
import dispatchers.SingleThreadDispatcher
import app.navigation2.BasicNavigationContext
import app.navigation2.FullNavigationContext
import app.navigation2.NavigationRouterHolder
import ads.state.AdsViewModel
import com.caltano.platform.feature.deals.presentation.dealdetails.DealDetailsViewModel
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListViewModel
import deals.categories.DealsCategoriesContract
import deals.categories.DealsCategoriesViewModel
import deals.flags.DealsListScreen
import deals.home.CommonViewStateSerializer
import deals.home.InContentAlertViewStateSerializer

class DealsModule {

    /**
     * Returns the property below, whose getter builds a new list and a new Module on every access,
     * so repeated calls never return the same Module instances.
     */
    fun modules(): List<Module> = modules

    val modules: List<Module>
        get() = listOf(module {

            // Factory bindings create a new instance on each resolution, so every consumer of
            // these types gets its own object.
            factory<CommonViewStateSerializer> { params ->
                createDealsScreenPresenter(
                    scope = this,
                    params = params,
                )
            }

            factory<DealsListContract> { params ->
                createDealsPresenter(
                    scope = this,
                    params = params,
                )
            }

            factory<DealsCategoriesContract> { params -> createDealsNavigator(scope = this, params = params,) }


            factory<DealsListScreen> { params -> createDealsListPresenter(scope = this, params = params,) }

            // Bound with star projections, so consumers must request exactly DealDetailContract<*,
            // *, *> to match this definition.
            factory<DealDetailContract<*, *, *>> { params -> createDealDetailsPresenter(scope = this, params = params,) }


            // Same type as the next binding. Only the qualifier decides whether callers get the
            // restricted BasicNavigationContext or the home FullNavigationContext.
            factory<AdsController>(
                qualifier = AppQualifiers.restrictedDealsNavigationRouter
            ) { params ->
                createDealsRepositoryImpl(scope = this, params = params,)
            }

            factory<AdsController>(
                qualifier = AppQualifiers.homeDealsNavigationRouter
            ) { params -> createDealsCoordinator(scope = this, params = params,) }


            val handlersQualifier = AppQualifiers.navigationContextHandlers
            // createdAtStart makes Koin build this when it starts, so the holder is in the handler
            // set before anything looks it up.
            single<NavigationRouterHolder>(createdAtStart = true) {
                emptyParametersHolder()
                // The provider is a lambda, so the home FullNavigationContext is resolved each
                // time the holder calls it rather than when the holder is created.
                val holder = NavigationRouterHolder(
                    navigationRouterProvider = { get<AdsController>(qualifier = AppQualifiers.homeDealsNavigationRouter) },
                )
                // The holder is also registered in the shared set of navigation context handlers
                resolveSet(handlersQualifier).add(holder)
                holder
            }
        })

    /**
     * DealsListScreen is a factory binding, so restrictedDealsNavigator and topDealsNavigator each
     * receive a separate DealsListViewModel instance.
     */
    private fun createDealsScreenPresenter(
        scope: Scope,
        params: ParametersHolder
    ): CommonViewStateSerializer = InContentAlertViewStateSerializer(
        dispatcher = scope.get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher),
        dependencies = scope.get(),
        restrictedDealsNavigator = scope.get<DealsListScreen>(),
        topDealsNavigator = scope.get<DealsListScreen>(),
        navigator = scope.get<AdsViewModel>(),
        reportClickNavigator = scope.get<AdsViewModel>(),
        reportImpressionNavigator = scope.get<AdsViewModel>(),
        stringProvider = scope.get(),
        sessionInteractor = scope.get(),
    )

    /**
     * The list and categories view models come from factory bindings in this module, so each
     * coordinator owns fresh child instances.
     */
    private fun createDealsPresenter(
        scope: Scope,
        params: ParametersHolder
    ): DealsListContract = DealsListCoordinator(
        singleThreadDispatcher = scope.get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher),
        viewModelDependencies = scope.get(),
        dealsListViewModel = scope.get<DealsListScreen>(),
        categoriesViewModel = scope.get<DealsCategoriesContract>(),
        adsTopBannerViewModel = scope.get<AdsViewModel>(),
        adsBottomBannerViewModel = scope.get<AdsViewModel>(),
    )

    private fun createDealsNavigator(scope: Scope, params: ParametersHolder): DealsCategoriesContract =
        DealsCategoriesViewModel(
            singleThreadDispatcher = scope.get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher),
            viewModelDependencies = scope.get(),
            interactor = scope.get(),
        )

    /**
     * The dispatcher type is inferred from the constructor parameter, so the qualifier alone
     * selects the view-model dispatcher here.
     */
    private fun createDealsListPresenter(scope: Scope, params: ParametersHolder): DealsListScreen =
        DealsListViewModel(
            singleThreadDispatcher = scope.get(qualifier = AppQualifiers.viewModelDispatcher),
            viewModelDependencies = scope.get(),
            interactor = scope.get(),
        )

    /**
     * getOrNull returns null instead of failing when no product list view model binding exists, so
     * details can be built without it.
     */
    private fun createDealDetailsPresenter(scope: Scope, params: ParametersHolder): DealDetailContract<*, *, *> =
        DealDetailsViewModel(
            singleThreadDispatcher = scope.get(qualifier = AppQualifiers.viewModelDispatcher),
            viewModelDependencies = scope.get(),
            interactor = scope.get(),
            productListViewModel = scope.getOrNull(),
            braleVoViewModel = scope.get(),
        )

    /**
     * Navigation contexts use the UI dispatcher rather than the view-model dispatcher used by the
     * presenters above.
     */
    private fun createDealsRepositoryImpl(scope: Scope, params: ParametersHolder): AdsController = 
        BasicNavigationContext(
            coroutineDispatcher = scope.get<SingleThreadDispatcher>(qualifier = AppQualifiers.uiDispatcher),
            navigationContextSwitcher = scope.get(),
            screenNavigationTracker = scope.get(),
            routingLinkNavigationRouter = scope.get(),
        )

    /**
     * Each router provider captures the scope and resolves its qualified AdsController only on
     * invocation. For example, restrictedDealsRouterProvider yields a new BasicNavigationContext
     * on each call, because that binding is a factory.
     */
    private fun createDealsCoordinator(scope: Scope, params: ParametersHolder): AdsController = 
        FullNavigationContext(
            coroutineDispatcher = scope.get<SingleThreadDispatcher>(qualifier = AppQualifiers.uiDispatcher),
            navigationContextSwitcher = scope.get(),
            cashbackRouterProvider = { scope.get<AdsController>(qualifier = AppQualifiers.cashbackNavigationRouter) },
            restrictedDealsRouterProvider = { scope.get<AdsController>(qualifier = AppQualifiers.restrictedDealsNavigationRouter) },
            challengesRouterProvider = { scope.get<AdsController>(qualifier = AppQualifiers.challengesNavigationRouter) },
            storeLocatorRouterProvider = { scope.get<AdsController>(qualifier = AppQualifiers.storeLocatorNavigationRouter) },
            routingLinkNavigationRouter = scope.get(),
            ageVerificationRouterProvider = {
                scope.get<AdsController>(qualifier = AppQualifiers.ageVerificationNavigationRouter)
            },
            screenNavigationTracker = scope.get(),
            configurationProvider = scope.get(),
        )
}
