package app.catalog

import app.interactive.InteractiveContentContract
import product.ui.state.ProductComponentViewModel
import app.category.CategoryContract
import app.category.CategoryViewModel
import app.category2.CategoryListContract
import app.category2.CategoryListViewModel
import categorymenu.mvi.CategoryMenuContract
import categorymenu.mvi.CategoryMenuViewModel
import app.category.preview.CategoryPreviewContract
import app.category.preview.CategoryPreviewViewModel
import app.interactive.InteractiveContentViewModel
import navigation.AppNavigator
import app.navigation.NavigationRouterHolder
import org.koin.core.module.Module
import app.velnero.VelneRoContract
import app.velnero.VelneRoViewModel
import app.productcarousel.ProductCarouselContract
import app.productcarousel.ProductCarouselViewModel
import productdetails.ProductDetailsView
import productdetails.ProductDetailsViewModel
import app.productlist.ProductListViewModel
import app.productlist.ProductListViewModel2
import org.koin.dsl.module
import app.productlist2.SearchResultsContract
import app.productlist2.SearchResultsViewModel
import app.searchhistory.SearchHistoryViewModel
import app.search.SearchScreenContract
import app.search.SearchScreenViewModel
import app.subcategory.SubcategoryListViewModel
import app.subcategory.SubcategoryViewModel
import topcategories.TopCategoriesContract
import topcategories.TopCategoriesViewModel
import app.di9.resolveSet
import app.config.AppConfigProvider
import ads.AdsController
import app.di11.AppQualifiers

/**
 * Open, along with modules(), so a subclass can replace or extend the returned module list.
 */
open class CatalogModule {
    open fun modules(): List<Module> = listOf(
        module {
            // Computed once when the module is declared and reused by the singleton below.
            val navigationQualifier = AppQualifiers.navigationRouterHolders()
            // Built eagerly when the container starts, not on first lookup, so the holder is
            // already in the qualified set before anything reads that set.
            single(createdAtStart = true) {
                // The router is looked up through a lambda, so no AdsController is resolved while
                // this singleton is built; the lookup runs each time the lambda is invoked, and
                // because the appNavigator binding is a factory, each call builds a new
                // AppNavigator.
                val holder = NavigationRouterHolder(
                    resolveNavigationRouter = { get<AdsController>(AppQualifiers.appNavigator()) },
                )
                // Every holder is also collected into the qualified shared set.
                resolveSet(this, navigationQualifier).add(holder)
                // The same instance that went into the set is returned as the singleton, so both
                // routes reach one object.
                holder
            }
            // Registered under ProductDetailsView, so it is found by that type, not by
            // ProductDetailsViewModel.
            factory<ProductDetailsView> {
                // Read on every factory call, so a changed configuration applies to the next view
                // model created.
                val productsConfiguration = get<AppConfigProvider>().productsConfiguration
                ProductDetailsViewModel(
                    productsInteractor = get(),
                    couponsRouter = if (
                        productsConfiguration.qualifyingCouponsEnabled ||
                            productsConfiguration.qualifyingRebatesEnabled
                    ) {
                        get()
                    } else {
                        // When both flags are off, the coupons router is never requested, so that
                        // binding is not needed in this configuration and the view model gets
                        // null.
                        null
                    },
                    productComponentViewModel = get(),
                    usersCurrentStoreViewModel = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                    userHomeStoreInteractor = get(),
                    routingLinkFactoryService = get(),
                )
            }
            factory<ProductCarouselContract> {
                ProductCarouselViewModel(
                    productsInteractor = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                )
            }
            factory<CategoryMenuContract> {
                CategoryMenuViewModel(
                    usersCurrentStoreViewModel = get(),
                    categoryListViewModel = get(),
                    topAdsViewModel = get(),
                    bottomAdsViewModel = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                )
            }
            factory<CategoryListContract> {
                CategoryListViewModel(
                    taxonomyInteractor = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                    userHomeStoreInteractor = get(),
                )
            }
            // Requests for ProductListViewModel receive a ProductListViewModel2.
            factory<ProductListViewModel> {
                ProductListViewModel2(
                    productsInteractor = get(),
                    productComponentViewModel = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                    userHomeStoreInteractor = get(),
                )
            }
            factory<CategoryPreviewContract> {
                CategoryPreviewViewModel(
                    productsInteractor = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                    adsViewModel = get(),
                    userHomeStoreInteractor = get(),
                    productComponentViewModel = get(),
                )
            }
            factory<CategoryContract> {
                CategoryViewModel(
                    subcategoryListViewModel = get(),
                    productListViewModel = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                    currentStoreViewModel = get(),
                    topAdsViewModel = get(),
                    bottomAdsViewModel = get(),
                    taxonomyInteractor = get(),
                    userHomeStoreInteractor = get(),
                )
            }
            factory<SubcategoryListViewModel> {
                SubcategoryViewModel(
                    taxonomyInteractor = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                    userHomeStoreInteractor = get(),
                )
            }
            factory<SearchScreenContract> {
                SearchScreenViewModel(
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    searchHistoryViewModel = get(),
                    searchViewModel = get(),
                    viewModelDependencies = get(),
                )
            }
            factory<SearchHistoryViewModel> {
                SearchHistoryViewModel(
                    interactor = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                )
            }
            factory<SearchResultsContract> {
                SearchResultsViewModel(
                    searchInteractor = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                    topAdsViewModel = get(),
                    bottomAdsViewModel = get(),
                    usersCurrentStoreViewModel = get(),
                    productComponentViewModel = get(),
                    userHomeStoreInteractor = get(),
                )
            }
            // The three child routers are passed as lambdas, so their qualified AdsController
            // bindings are resolved only when AppNavigator invokes them, not while it is
            // constructed. Its dispatchers come from the unqualified binding, unlike the view
            // models here, which use the view-model dispatcher qualifier.
            factory<AdsController>(AppQualifiers.appNavigator()) {
                AppNavigator(
                    uiDispatcher = get(AppQualifiers.uiDispatcher()),
                    adsRepository = get(),
                    dispatchers = get(),
                    storeLocatorNavigationRouter = {
                        get<AdsController>(AppQualifiers.storeLocatorNavigation())
                    },
                    productsNavigationRouter = {
                        get<AdsController>(AppQualifiers.productsNavigation())
                    },
                    storeStateHolder = get(),
                    couponsNavigationRouter = {
                        get<AdsController>(AppQualifiers.couponsNavigation())
                    },
                    appConfigProvider = get(),
                    searchService = get(),
                )
            }
            factory<TopCategoriesContract> {
                TopCategoriesViewModel(
                    taxonomyInteractor = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                    userHomeStoreInteractor = get(),
                )
            }
            factory<VelneRoContract> {
                VelneRoViewModel(
                    productsInteractor = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                    userHomeStoreInteractor = get(),
                    productComponentViewModel = get(),
                )
            }
            factory<InteractiveContentContract> {
                InteractiveContentViewModel(
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                    federatedContentInteractor = get(),
                )
            }
            // A factory, so every view model that requests a product component gets its own
            // instance rather than a shared one.
            factory<ProductComponentViewModel> {
                app.productcomponent.ProductListViewModel(
                    shoppingListInteractor = get(),
                    cartInteractor = get(),
                    sessionInteractor = get(),
                    userHomeStoreInteractor = get(),
                    shopperAccountInteractor = get(),
                    viewModelDependencies = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                )
            }
        },
    )
}
