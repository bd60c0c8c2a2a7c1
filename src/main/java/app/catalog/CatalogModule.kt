/*
 * Builds the catalog's Koin module. Each registration maps a screen contract or service type to
 * the concrete class Koin constructs for it, and get() pulls in every constructor argument. The
 * view models are factories sharing the qualified viewModelDispatcher; only the shopping cart API
 * and the cart interactor are singles. Several view models request other registered types, such as
 * ProductComponentViewModel or CategoryListContract, so those bindings must be resolvable. A
 * missing one fails when the requesting factory runs.
 */
package app.catalog

import app.category2.CategoryListContract
import app.category2.CategoryListViewModel
import product.ui.state.InteractiveContentContract
import app.interactive.InteractiveContentViewModel
import org.koin.core.module.Module
import app.productcarousel.ProductCarouselContract
import app.productcarousel.ProductCarouselViewModel
import org.koin.dsl.module
import app.searchhistory.SearchHistoryViewModel
import app.subcategory.SubcategoryListViewModel
import app.subcategory.SubcategoryViewModel
import topcategories.TopCategoriesContract
import topcategories.TopCategoriesViewModel
import app.di11.AppQualifiers
import categorymenu.mvi.CategoryMenuScreenViewModel
import categorymenu.mvi.CategoryMenuViewModel
import app.velnero.VelneRoContract
import app.config.AppConfigProvider
import productdetails.ProductDetailsView
import productdetails.ProductDetailsViewModel
import app.category.CategoryContract
import app.category.CategoryViewModel
import app.category.preview.CategoryPreviewContract
import app.category.preview.CategoryPreviewViewModel
import app.velnero.VelneRoViewModel
import app.productlist2.SearchResultsContract
import app.productlist2.SearchResultsViewModel
import app.search.SearchScreenContract
import app.search.SearchScreenViewModel
import app.cart.CartInteractor
import app.cart.ShoppingCartRepository
import app.cart2.CartQuantityManager
import app.productcomponent.ProductListViewModel as ProductComponentViewModelImpl
import app.products.DefaultProductsInteractor
import app.products.ProductCatalog
import badge.DefaultBadgeChannel
import com.caltano.platform.swiftlyservice.shoppingcart.api.ShoppingCartApi
import product.ui.state.ProductComponentViewModel
import app.productlist.ProductListViewModel
import app.productlist.ProductListViewModel2

/**
 * Open, along with modules(), so a subclass can replace or extend the returned module list.
 */
open class CatalogModule {
    /**
     * The list is built in the function body rather than stored, so each call creates a new module
     * instance.
     */
    open fun modules(): List<Module> = listOf(
        module {
            // Registered under ProductDetailsView, so it is found by that type, not by
            // ProductDetailsViewModel.
            factory<ProductDetailsView> {
                // Read on every factory call, so a changed configuration applies to the next view
                // model created.
                val productsConfiguration = get<AppConfigProvider>().productsConfiguration
                // Example: with qualifyingCouponsEnabled false and qualifyingRebatesEnabled true,
                // the coupons router is still requested, because either flag alone is enough.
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
            // A factory, so every view model that requests a product component gets its own
            // instance rather than a shared one.
            factory<ProductComponentViewModel> {
                // This class is imported under an alias to keep it apart from
                // app.productlist.ProductListViewModel, which is bound further down as another
                // contract.
                ProductComponentViewModelImpl(
                    shoppingListInteractor = get(),
                    cartInteractor = get(),
                    sessionInteractor = get(),
                    userHomeStoreInteractor = get(),
                    shopperAccountInteractor = get(),
                    viewModelDependencies = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                )
            }
            // The catalog the shopping list reads its products from.
            factory<ProductCatalog> { DefaultProductsInteractor(get(), get(), get()) }
            // The product cards' cart: one per program, so every card shows the same cart.
            single { ShoppingCartApi(get(AppQualifiers.shopperAccountAuthorizedRequester), get(), errorHandler = get()) }
            // As a single, every CartInteractor request returns the same CartQuantityManager,
            // along with the repository and badge channel built inside it.
            single<CartInteractor> {
                // ShoppingCartRepository and DefaultBadgeChannel are constructed directly, not
                // resolved, so only this interactor holds them. It takes the background dispatcher
                // qualifier, unlike the view models, which take viewModelDispatcher.
                CartQuantityManager(
                    configProvider = get(),
                    coroutineDispatcher = get(AppQualifiers.backgroundDispatcherQualifier),
                    repository = ShoppingCartRepository(get()),
                    sessionInteractor = get(),
                    badgeChannel = DefaultBadgeChannel(),
                    logger = get(),
                )
            }
            // Resolving ProductCarouselContract yields a ProductCarouselViewModel, so callers
            // depend only on the contract.
            factory<ProductCarouselContract> {
                ProductCarouselViewModel(
                    productsInteractor = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                )
            }
            factory<CategoryMenuScreenViewModel> {
                // The category list is requested by its contract and cast to
                // CategoryListViewModel. The cast holds only while the CategoryListContract
                // factory returns that class; otherwise it throws ClassCastException when this
                // factory runs. Declaring that factory later in the module is fine, because get()
                // runs only on resolution.
                CategoryMenuViewModel(
                    usersCurrentStoreViewModel = get(),
                    categoryListViewModel = get<CategoryListContract>() as CategoryListViewModel,
                    topAdsViewModel = get(),
                    bottomAdsViewModel = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                )
            }
            // Takes the federated content interactor and no home store interactor, unlike the
            // taxonomy-based view models below.
            factory<InteractiveContentContract> {
                InteractiveContentViewModel(
                    federatedContentInteractor = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                )
            }
            factory<CategoryListContract> {
                // Takes the same four dependencies as the subcategory and top categories
                // factories: taxonomy interactor, dispatcher, view model dependencies and home
                // store interactor.
                CategoryListViewModel(
                    taxonomyInteractor = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                    userHomeStoreInteractor = get(),
                )
            }
            // SubcategoryListViewModel is the requested type and SubcategoryViewModel the class
            // built for it.
            factory<SubcategoryListViewModel> {
                SubcategoryViewModel(
                    taxonomyInteractor = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                    userHomeStoreInteractor = get(),
                )
            }
            // Registered under its concrete class, so it is requested as SearchHistoryViewModel
            // itself rather than through an interface.
            factory<SearchHistoryViewModel> {
                SearchHistoryViewModel(
                    interactor = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                )
            }
            // Requests for ProductListViewModel receive a ProductListViewModel2.
            factory<ProductListViewModel> {
                // The ProductComponentViewModel binding is a factory, so each
                // ProductListViewModel2 gets its own product component instance.
                ProductListViewModel2(
                    productsInteractor = get(),
                    productComponentViewModel = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                    userHomeStoreInteractor = get(),
                )
            }
            factory<SearchScreenContract> {
                // Composed of child view models that are all resolved from the graph, with no
                // products or taxonomy interactor of its own.
                SearchScreenViewModel(
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    searchHistoryViewModel = get(),
                    searchViewModel = get(),
                    viewModelDependencies = get(),
                )
            }
            factory<SearchResultsContract> {
                // Requests a top and a bottom ads view model through separate get() calls. It
                // shares the product component binding with the other product screens.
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
            factory<TopCategoriesContract> {
                TopCategoriesViewModel(
                    taxonomyInteractor = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                    userHomeStoreInteractor = get(),
                )
            }
            factory<CategoryPreviewContract> {
                // Takes a single adsViewModel, where the category and search results screens take
                // a top and a bottom one.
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
                // When subcategoryListViewModel and productListViewModel resolve through the
                // factories above, each category screen gets fresh SubcategoryViewModel and
                // ProductListViewModel2 children.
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
            factory<VelneRoContract> {
                // Takes the same dependencies as CategoryPreviewViewModel, minus the ads view
                // model.
                VelneRoViewModel(
                    productsInteractor = get(),
                    singleThreadDispatcher = get(AppQualifiers.viewModelDispatcher),
                    viewModelDependencies = get(),
                    userHomeStoreInteractor = get(),
                    productComponentViewModel = get(),
                )
            }
        },
    )
}
