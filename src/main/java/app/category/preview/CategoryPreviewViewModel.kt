/*
 * Drives a category preview: a horizontal row of product cards under a headline, with a hero ad
 * slot above it. The view model composes two child view models, one for ads and one for product
 * cards, and derives each child's arguments from the screen arguments. fetchData loads products
 * through the interactor, stores the total count and hands the products to the product child.
 * onStart subscribes to both children and copies the ad placement and rendered cards into the
 * model state, from which buildViewState renders skeletons while loading and real content
 * afterwards. onInitialize must run before fetchData, because fetchData requires the categoryId
 * that onInitialize stores.
 */
package app.category.preview

import dispatchers.SingleThreadDispatcher as L_2
import com.caltano.platform.presentation.ads.AdsArguments
import ads.state.AdsViewModel
import ads.state.AdsViewState
import adformat.AdFormat
import app.analytics.events.ScreenName
import product.ui.state.ProductComponentArguments
import app.ad.events.AdEvent
import app.analytics.events.ClickedItemPosition
import app.composite.CompositeViewModel
import app.strings.StringResourceKey
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyVProductCardViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import product.ui.state.ProductComponentViewModel
import product.ui.state.ProductCoreRoute
import product.ui.state.ProductListEvent
import product.ui.state.ProductsListAction
import app.products.ProductsInteractor
import homestore.UserHomeStoreInteractorContract as UserHomeStoreInteractor

/**
 * Both children go to the composite base as a list and are also kept as fields so that
 * createChildArgs can match a child key against them.
 */
class CategoryPreviewViewModel(
    private val productsInteractor: ProductsInteractor,
    singleThreadDispatcher: L_2,
    val adsViewModel: AdsViewModel,
    val productComponentViewModel: ProductComponentViewModel,
    private val viewModelDependencies: ViewModelDependencies,
    private val userHomeStoreInteractor: UserHomeStoreInteractor,
) : CompositeViewModel<CategoryPreviewArgs, CategoryPreviewModelState, StoreUiModel, CategoryPreviewViewState>(
    children = listOf(adsViewModel, productComponentViewModel),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = CategoryPreviewModelState(),
), CategoryPreviewContract {

    override fun onInitialize(args: ScreenArguments) {
        super.onInitialize(args)
        // The cast throws if the screen is opened with arguments of any other type.
        args as CategoryPreviewArgs
        updateState {
            it.copy(categoryId = args.categoryId, categoryName = args.categoryName, adCategoryId = args.adCategoryId,
                showProductsCount = args.showProductsCount, storeId = args.storeId, productShareStrategy = args.productShareStrategy)
        }
    }

    private fun getModelState() = currentState()

    private fun dispatch(event: ExternalEvent) = sendExternalEvent(event)

    private fun subscribeTo(block: suspend CoroutineScope.() -> Unit) = launch(block)

    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments {
        args as CategoryPreviewArgs
        return when (child) {
            // The ad request is keyed by adCategoryId rather than categoryId and always asks for
            // the hero-top format.
            adsViewModel -> AdsArguments.AdsRequest(ScreenName.ProductCategoryMenu, AdFormat.HeroTop, args.adCategoryId)
            productComponentViewModel -> ProductComponentArguments(ProductCoreRoute.VProductCard, args.categoryId, null, false)
            else -> throw IllegalArgumentException("Unknown argument type: $this")
        }
    }

    override val loadTrackingName: String = "DataLoad:CategoryPreview"

    override fun buildViewState(currentState: CategoryPreviewModelState): CategoryPreviewViewState {
        // Initialized counts as loading, so the first frame, before any fetch has finished,
        // already shows skeletons.
        val isLoading = currentState.commonState.loadState is LoadState.Initialized ||
            currentState.commonState.loadState is LoadState.Loading

        return CategoryPreviewViewState(
            commonViewState = toCommonViewState(currentState, viewModelDependencies.stringProvider),
            categoryId = currentState.categoryId,
            horizontalListViewState = SwiftlyHorizontalListViewState.Products(
                id = currentState.categoryId,
                isSkeleton = isLoading,
                headlineViewState = buildHeadline(currentState = currentState, isLoading),
                adPlacementViewState = currentState.adPlacementViewState,
                // Placeholder cards are shown while the products are loading
                productViewStates = when (isLoading) {
                    // Exactly PRODUCT_COUNT placeholder cards are shown, regardless of how many
                    // products will arrive.
                    true -> buildList { repeat(PRODUCT_COUNT) { add(SwiftlyVProductCardViewState.Skeleton()) } }
                    false -> currentState.vProductCardViewStates
                },
            ),
        )
    }

    override val isAutoReloadEnabled: Boolean
        get() = true

    // Internal events need no extra handling in this view model
    override suspend fun handleIntent(state: CategoryPreviewModelState, event: StoreUiModel) = Unit

    override fun onStart() {
        super.onStart()
        subscribeTo {
            // collectLatest lets a newer ad state cancel handling of an older one, and only
            // AdsViewState emissions get through.
            adsViewModel.viewStates.filterIsInstance<AdsViewState>().collectLatest { ads ->
                updateState {
                    it.copy(adPlacementViewState = ads.swiftlyAdPlacementViewState)
                }
            }
        }
        subscribeTo {
            // Empty card lists are dropped here, so this subscription never clears the row;
            // clearing is done in the failure branch of fetchData.
            productComponentViewModel.modelStateFlow()
                .filter { it.productComponentViewStates.isNotEmpty() }
                .collect { state ->
                    updateState {
                        // The element type is not checked at runtime, so the list is assumed to
                        // hold only vertical product cards.
                        @Suppress("UNCHECKED_CAST")
                        it.copy(vProductCardViewStates = state.productComponentViewStates as List<SwiftlyVProductCardViewState>)
                    }
                }
        }
    }

    /**
     * The action carries the category id and name read from the current state at tap time.
     */
    private fun onTapViewAll(categoryId: String) =
        dispatch(CategoryPreviewAction.DidClickViewAll(getModelState().categoryId, getModelState().categoryName))

    private fun isCategoryBatchingEnabled() =
        viewModelDependencies.appConfigurationProvider.productsConfiguration.productSearchCategoryBatchingEnabled

    /**
     * A null offset requests the first page. The share strategy is sent only when category
     * batching is enabled in the app configuration, otherwise null.
     */
    override suspend fun fetchData(forceReload: Boolean) = productsInteractor.getProducts(
        streamId = requireNotNull(getModelState().categoryId),
        offset = null,
        offsetEnabled = true,
        storeId = getModelState().storeId,
        requestedShareStrategy = if (isCategoryBatchingEnabled()) getModelState().productShareStrategy else null,
    ).flatMapSuspend { results ->
        val products = results.products
        // The server-reported count wins over the page size: 4 products with info.count 57 gives
        // 57, while a missing info gives 4.
        val totalCount = results.info?.count ?: products.size
        updateState {
            it.copy(productsTotalCount = totalCount)
        }
        // The product child builds the cards, which return to this state through the
        // modelStateFlow subscription in onStart.
        productComponentViewModel.sendAction(ProductsListAction.OnProductsLoaded(products))
    }.recoverSuspend {
        // On failure the row is emptied directly, because the onStart filter would drop an empty
        // list. The child is also reset, and the trailing map turns either outcome into a Unit
        // result.
        updateState {
            it.copy(
                vProductCardViewStates = emptyList(),
            )
        }
        productComponentViewModel.sendAction(ProductsListAction.OnProductsLoaded(emptyList<Any>()))
    }.map { }

    override fun handleEvent(externalEvent: ExternalEvent) {
        // Events of any other type fall through the when and are ignored.
        when (externalEvent) {
            is AdEvent.DidSelectAd -> dispatch(
                CategoryPreviewAction.DidSelectAd(
                    adActionName = externalEvent.adActionName,
                    adActionTarget = externalEvent.adActionTarget,
                    adActionType = externalEvent.adActionType
                )
            )

            ProductListEvent.DidClickSignUp -> dispatch(CategoryPreviewAction.DidClickSignUp)
            is ProductListEvent.DidTapProductCard -> {
                // The click is logged before the navigation action is dispatched.
                trackProductClick(externalEvent.productId, externalEvent.productPosition)
                dispatch(CategoryPreviewAction.DidClickProduct(externalEvent.productId))
            }
        }
    }

    private fun trackProductClick(productId: String, productPosition: Int) {
        // Only the product id and its position carry data; the other fields are filled with 0 or
        // empty strings.
        viewModelDependencies.logger.logEvent(
            ClickedItemPosition(productId, 0, "", "", "", "", "", productPosition, "")
        )
    }

    private fun buildHeadline(
        currentState: CategoryPreviewModelState,
        isLoading: Boolean
    ) = when {
        isLoading -> SwiftlyHeadlineViewState.Skeleton()
        else -> {
            // With categoryName "Fruit", a total of 12 and showProductsCount on, the title becomes
            // "Fruit, 12" followed by the plural form for 12. With no cards, or with counts turned
            // off, the title is just the name.
            val suffix = if (currentState.vProductCardViewStates.isNotEmpty() && currentState.showProductsCount) {
                "${currentState.categoryName}, ${currentState.productsTotalCount} ${viewModelDependencies.stringProvider.getPlural(
                    StringResourceKey.product_plural,
                    currentState.productsTotalCount
                )}"
            } else {
                currentState.categoryName
            }

            when {
                // "View all" appears only when the total exceeds the configured preview size: with
                // a size of 10, a total of 12 gives ViewAll and a total of 10 gives Simple.
                viewModelDependencies.appConfigurationProvider.productsConfiguration.productCategoryPreviewSize < currentState.productsTotalCount ->
                    SwiftlyHeadlineViewState.ViewAll(
                        title = suffix,
                        tapAction = ::onTapViewAll
                    )

                else -> SwiftlyHeadlineViewState.Simple(
                    title = suffix
                )
            }
        }
    }

    private companion object {
        /**
         * Number of skeleton cards shown while loading.
         */
        const val PRODUCT_COUNT = 4
    }
}
