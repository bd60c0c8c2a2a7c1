/*
 * Coordinates a category screen built from five child view models: a subcategory list, a product
 * list, a current-store view and top and bottom ads. Initialization stores the category id and
 * name from CategoryArgs, and createChildArgs derives each child's arguments from those same
 * arguments. fetchData calls the taxonomy interactor only when no name was passed, and the first
 * returned node supplies the top bar title. Child events arriving in handleEvent become this
 * screen's CategoryItemListEvent values or navigation. The search icon goes through sendIntent to
 * handleIntent before it becomes an event.
 */
package app.category

import adformat.AdFormat
import dispatchers.SingleThreadDispatcher
import taxonomy.TaxonomyInteractor
import ads.state.AdsViewModel
import app.ad.events.AdEvent
import app.analytics.events.ScreenName
import app.composite.CompositeViewModel
import app.outcome.Result2
import app.productlist.ProductListCategory
import app.productlist.ProductListViewModelEvent as ProductListEvent
import app.productlist.ProductListViewModel
import app.subcategory.SubcategoryListEvent
import app.subcategory.SubcategoryListViewModel
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.TopBarTrailingContent
import homestore.UserHomeStoreInteractorContract as DataSource
import homestore.settings
import pelraren.CurrentStoreViewModel
import pelraren.HomeEvent
import pelraren.UsersCurrentStoreArguments
import app.productlist.ProductListArguments
import app.subcategory.SubcategoryArguments
import com.caltano.platform.presentation.ads.AdsArguments

/**
 * The children are handed to the composite base in this order, and createChildArgs compares its
 * ChildKey against these same instances.
 */
class CategoryViewModel(
    val subcategoryListViewModel: SubcategoryListViewModel,
    val productListViewModel: ProductListViewModel,
    val currentStoreViewModel: CurrentStoreViewModel,
    val topAdsViewModel: AdsViewModel,
    val bottomAdsViewModel: AdsViewModel,
    private val taxonomyInteractor: TaxonomyInteractor,
    private val userHomeStoreInteractor: DataSource,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
) : CompositeViewModel<
    CategoryArgs,
    CategoryItemListScreenModelState,
    CategoryItemListAction,
    CategoryItemListScreenViewState>(
    children = listOfNotNull(
        subcategoryListViewModel,
        productListViewModel,
        currentStoreViewModel,
        topAdsViewModel,
        bottomAdsViewModel,
    ),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = CategoryItemListScreenModelState(),
),
    CategoryContract {

    /**
     * The base initialization runs first, and the cast then throws if the arguments are not
     * CategoryArgs; fetchData and buildViewState read the id and name written here.
     */
    override fun onInitialize(args: ScreenArguments) {
        super.onInitialize(args)
        args as CategoryArgs
        updateState { it.copy(categoryId = args.categoryId, categoryName = args.categoryName) }
    }

    override fun createChildArgs(
        child: ChildKey,
        args: ScreenArguments,
    ): ScreenArguments {
        // Every child receives arguments derived from the parent's CategoryArgs, so the same cast
        // applies here.
        args as CategoryArgs
        return when (child) {
            // The store id is null whenever the home store settings are null; the second and third
            // values are positional after the named categoryId.
            subcategoryListViewModel -> SubcategoryArguments(
                categoryId = args.categoryId, userHomeStoreInteractor.settings?.storeId, args.categoryName,
            )

            // The product list always starts from its Initial arguments, built from the same id
            // and name pair the screen holds.
            productListViewModel -> ProductListArguments.Initial(
                ProductListCategory(args.categoryId, args.categoryName),
            )

            // The store child reads the home store itself; the subcategories start at it (null when none is stored).
            currentStoreViewModel -> UsersCurrentStoreArguments(
            )

            // The top and bottom ad requests differ only in placement, and both use the same
            // screen name.
            topAdsViewModel -> AdsArguments.AdsRequest(
                adPlacementId = AdFormat.HeroTop,
                adScreenName = ScreenName.Splash,
            )

            bottomAdsViewModel -> AdsArguments.AdsRequest(
                adPlacementId = AdFormat.HeroBottom,
                adScreenName = ScreenName.Splash,
            )

            else -> throw IllegalArgumentException("Unknown argument type: ${this}")
        }
    }

    /**
     * When CategoryArgs already carried a name, for example "Dairy", this returns Success at once
     * with no taxonomy call; an empty name triggers the lookup.
     */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> {
        if (currentState.categoryName.isEmpty()) {
            // No category name was passed in; it is taken from the taxonomy node once loaded,
            // and stays empty when the taxonomy lacks the node.
            val categoryName = ""

            // The state update runs inside mapSuspend, and the Result2 produced by that mapping is
            // the result fetchData returns.
            return taxonomyInteractor
                .getStoreChange(
                    categoryId = currentState.categoryId,
                    storeId = userHomeStoreInteractor.settings?.storeId,
                )
                .mapSuspend { nodes ->
                    updateState {
                        // Only the first node counts, so an empty node list leaves the name as the
                        // empty fallback.
                        it.copy(
                            categoryName = nodes.firstOrNull()?.displayName ?: categoryName,
                        )
                    }
                }
        } else {
            return Result2.Success(Unit)
        }
    }

    /**
     * Search presses are passed on as a DidUserPressSearch event for the host to act on.
     */
    override suspend fun handleIntent(state: CategoryItemListScreenModelState, action: CategoryItemListAction) {
        when(action) {
            CategoryItemListAction.OnSearchPressed -> {
                sendEvent(CategoryItemListEvent.DidUserPressSearch)
            }
        }
    }

    /**
     * The title is taken directly from categoryName, so it stays blank until fetchData fills the
     * name when the arguments had none.
     */
    override fun buildViewState(currentState: CategoryItemListScreenModelState): CategoryItemListScreenViewState {
        return CategoryItemListScreenViewState(
            commonViewState =
                CommonViewStateMapper
                    .toCommonViewState(
                        this,
                        currentState,
                        viewModelDependencies.stringProvider,
                    ),
            commonScreenViewState =
                CommonScreenViewState(
                    topBarViewState = SwiftlyTopBarViewState.Simple(
                        title = currentState.categoryName,
                        backButton = true,
                        onBackButtonClick = ::onBackClicked,
                        trailingContent = listOf(
                            TopBarTrailingContent.Icon(
                                icon = SemanticIcon.Search,
                                onTap = ::onSearchSubmitted,
                            ),
                        )
                    ),
                )
        )
    }

    /**
     * Back emits NavigationEvent.Inactive rather than a CategoryItemListEvent.
     */
    private fun onBackClicked() {
        navigate(NavigationEvent.Inactive)
    }

    /**
     * The tap goes through sendIntent so that handleIntent produces the event; the action carries
     * no query text.
     */
    private fun onSearchSubmitted(query: String) {
        sendIntent(CategoryItemListAction.OnSearchPressed)
    }


    /**
     * Child events are translated one to one. For example, OpenProduct with product id 42 becomes
     * DidSelectProduct(42), and StoreChanged navigates with NavigationEvent.Active. Events that
     * match no branch cause no action here.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is ProductListEvent.OpenProduct ->
                sendEvent(CategoryItemListEvent.DidSelectProduct(productId = externalEvent.productId))

            is AdEvent.DidSelectAd ->
                sendEvent(
                    event = CategoryItemListEvent.DidClickAd(
                        adActionTarget = externalEvent.adActionTarget,
                        adActionName = externalEvent.adActionName,
                        adActionType = externalEvent.adActionType,
                    ),
                )

            is HomeEvent.StoreChanged ->
                navigate(NavigationEvent.Active)

            is HomeEvent.StoreEventsOther ->
                sendEvent(CategoryItemListEvent.DidGoToStoreLocator)

            is SubcategoryListEvent.DidSelectSubcategory ->
                sendEvent(
                    event = CategoryItemListEvent.DidSelectSubcategory(
                        categoryId = externalEvent.categoryId,
                        categoryName = externalEvent.categoryName,
                    ),
                )

            // OpenSignUp is matched by equality rather than by an is type check, and it becomes
            // DidClickSignUp.
            ProductListEvent.OpenSignUp -> sendEvent(CategoryItemListEvent.DidClickSignUp)
        }
    }
}
