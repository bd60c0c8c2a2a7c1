package app.deals.di

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.ads.AdsController
import app.dealdetail.RewardsInteractor
import app.obnonix.DealsListContract
import app.obnonix.DealsListCoordinator
import app.di11.AppQualifiers
import app.di9.resolveSet
import app.dispatchers.SingleThreadDispatcher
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
     * Each read of this property builds a new Module, so read it once and load the result rather
     * than reading it again per load.
     */
    val modules: List<Module>
        get() = listOf(module {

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

            factory<RewardsInteractor> { params -> createDealDetailsPresenter(scope = this, params = params,) }


            // Both AdsController bindings are told apart only by qualifier, so an unqualified
            // get<AdsController> resolves neither of them.
            factory<AdsController>(
                qualifier = AppQualifiers.restrictedDealsNavigationRouter
            ) { params ->
                createDealsRepositoryImpl(scope = this, params = params,)
            }

            factory<AdsController>(
                qualifier = AppQualifiers.homeDealsNavigationRouter
            ) { params -> createDealsCoordinator(scope = this, params = params,) }


            val handlersQualifier = AppQualifiers.navigationContextHandlers
            // createdAtStart makes Koin build the holder when eager instances are created at
            // startup, so it joins the handler set then. Without it, the holder would join only on
            // its first lookup.
            single<NavigationRouterHolder>(createdAtStart = true) {
                emptyParametersHolder()
                val holder = NavigationRouterHolder(
                    provider = { get<AdsController>(qualifier = AppQualifiers.homeDealsNavigationRouter) },
                )
                // The holder is also registered in the shared set of navigation context handlers
                resolveSet(handlersQualifier).add(holder)
                holder
            }
        })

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
        sessionManager = scope.get(),
        stringProvider = scope.get(),
        challengesInteractor = scope.get(),
        sessionInteractor = scope.get(),
    )

    private fun createDealsPresenter(
        scope: Scope,
        params: ParametersHolder
    ): DealsListContract = DealsListCoordinator(
        dispatcher = scope.get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher),
        dependencies = scope.get(),
        navigator = scope.get<DealsListScreen>(),
        router = scope.get<DealsCategoriesContract>(),
        restrictedDealsNavigator = scope.get<AdsViewModel>(),
        reportImpressionNavigator = scope.get<AdsViewModel>(),
    )

    private fun createDealsNavigator(scope: Scope, params: ParametersHolder): DealsCategoriesContract =
        DealsCategoriesViewModel(
            dispatcher = scope.get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher),
            dependencies = scope.get(),
            interactor = scope.get(),
        )

    private fun createDealsListPresenter(scope: Scope, params: ParametersHolder): DealsListScreen =
        DealsListViewModel(
            dispatcher = scope.get(qualifier = AppQualifiers.viewModelDispatcher),
            dependencies = scope.get(),
            interactor = scope.get(),
        )

    private fun createDealDetailsPresenter(scope: Scope, params: ParametersHolder): RewardsInteractor =
        DealDetailsViewModel(
            dispatcher = scope.get(qualifier = AppQualifiers.viewModelDispatcher),
            dependencies = scope.get(),
            interactor = scope.get(),
            productCarouselContract = scope.get(),
            childNavigator = scope.get(),
        )

    private fun createDealsRepositoryImpl(scope: Scope, params: ParametersHolder): AdsController = 
        BasicNavigationContext(
            dispatcher = scope.get<SingleThreadDispatcher>(qualifier = AppQualifiers.uiDispatcher),
            repository = scope.get(),
            screenStateHolder = scope.get(),
            coroutineScopes = scope.get(),
        )

    private fun createDealsCoordinator(scope: Scope, params: ParametersHolder): AdsController = 
        FullNavigationContext(
            dispatcher = scope.get<SingleThreadDispatcher>(qualifier = AppQualifiers.uiDispatcher),
            defaultRepository = scope.get(),
            primaryRepository = { scope.get<AdsController>(qualifier = AppQualifiers.cashbackNavigationRouter) },
            blockedDealsRepository = { scope.get<AdsController>(qualifier = AppQualifiers.restrictedDealsNavigationRouter) },
            cachedRepository = { scope.get<AdsController>(qualifier = AppQualifiers.challengesNavigationRouter) },
            remoteRepository = { scope.get<AdsController>(qualifier = AppQualifiers.storeLocatorNavigationRouter) },
            coroutineScopes = scope.get(),
            sharedRepository = {
                scope.get<AdsController>(qualifier = AppQualifiers.ageVerificationNavigationRouter)
            },
            screenStateHolder = scope.get(),
            configProvider = scope.get(),
        )
}
