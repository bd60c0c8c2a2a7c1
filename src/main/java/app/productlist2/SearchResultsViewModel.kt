/*
 * Runs the search results screen: it turns a query and the chosen refine filters into a search
 * request, and turns the answer into product cards, a coupon list, refine filters and analytics
 * events. A search starts with an OnSearch intent, the initial load, a store change, applying
 * filters or clearing them. Each of these ends in loadSearchResults, which picks the interactor
 * call from the search configuration. It then rebuilds the coupon child, feeds the products to the
 * product component and maps the product facets into flags and value filters. The product
 * component's card states come back into SearchModelState through the collector started in
 * onStart. buildViewState derives the whole screen, including the refine drawer callbacks that
 * send events back through send.
 */
package app.productlist2

import app.ad.events.AdEvent
import adformat.AdFormat
import ads.state.AdsViewModel
import app.analytics.events.ClickedItemPosition
import app.analytics.events.ScreenName
import app.analytics.events.SearchAttempt
import app.analytics.events.SearchFail
import app.analytics.events.SearchResultTap
import app.analytics.events.SearchResultsEvent
import app.core.mapIf
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.presentation.ads.AdViewEvent
import com.caltano.platform.presentation.ads.AdsArguments
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.AdLoadingStrategy
import com.caltano.platform.ui.componentCore.ControlState
import com.caltano.platform.ui.componentCore.StrokeWeight
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyCloseButtonType
import com.caltano.platform.ui.componentCore.SwiftlyCloseButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDividerViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyHProductCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyRefineApplyViewState
import com.caltano.platform.ui.componentCore.SwiftlyRefineClearAllViewState
import com.caltano.platform.ui.componentCore.SwiftlyRefineDrawerViewState
import com.caltano.platform.ui.componentCore.SwiftlyRefineRowToggleViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlyToggleTileViewState
import com.caltano.platform.ui.componentCore.SwiftlyToggleTilesViewState
import com.caltano.platform.ui.componentCore.SwiftlyToggleViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import com.caltano.platform.ui.loyalty.coupons.CouponsListDataDisplayMode
import com.caltano.platform.ui.loyalty.coupons.CouponsListDataFetchMode
import com.caltano.platform.ui.loyalty.coupons.CouponsListExternalEvent
import app.composite.CompositeViewModel
import app.coupons.CouponsListArguments
import coupons.CouponsListViewModel as CouponsListChildKey
import pelraren.CurrentStoreViewModel
import pelraren.HomeEvent
import pelraren.UsersCurrentStoreArguments
import org.koin.mp.KoinPlatform as KoinHolder
import dispatchers.SingleThreadDispatcher
import errors.ApiError
import app.search.results.EventCategory
import app.search.results.FacetItem2
import app.search.results.FacetKind
import homestore.UserHomeStoreInteractorContract as UserHomeStoreInteractor
import kotlinx.coroutines.flow.filter
import product.ui.state.ProductComponentArguments
import product.ui.state.ProductComponentViewModel
import product.ui.state.ProductCoreRoute
import product.ui.state.ProductListEvent
import product.ui.state.ProductsListAction
import app.search.SearchInteractor
import app.analytics.events.AnalyticsLogger
import app.outcome.Result2
import app.analytics.events.AnalyticsEvent as LoggedEvent
import searchconfig.usesCombinedSearch
import searchconfig.usesCouponSearch
import searchconfig.usesProductSearch
import app.strings.StringResourceKey
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ScreenViewState
import app.viewmodel.ViewModelAction
import app.viewmodel.ViewModelDependencies
import app.viewmodel.ViewModelState

/**
 * A composite view model with four fixed children: top ads, bottom ads, current store and the
 * product component. A coupons list child is also added during loadSearchResults whenever the
 * search returns coupons.
 */
class SearchResultsViewModel constructor(
    private val searchInteractor: SearchInteractor,
    private val userHomeStoreInteractor: UserHomeStoreInteractor,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    val topAdsViewModel: AdsViewModel,
    val bottomAdsViewModel: AdsViewModel,
    val usersCurrentStoreViewModel: CurrentStoreViewModel,
    val productComponentViewModel: ProductComponentViewModel,
) : CompositeViewModel<SearchArguments, SearchModelState, SearchEvent, ProductListViewState>(
    children = listOf(
        topAdsViewModel,
        bottomAdsViewModel,
        usersCurrentStoreViewModel,
        productComponentViewModel,
    ),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = SearchModelState(),
),
    SearchResultsContract {

    // The results load with each search (loadSearchResults); the screen's own load has nothing to fetch.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    /**
     * The public entry point for screen events. It takes the same sendIntent path as the private
     * send below.
     */
    override fun submit(event: SearchEvent) = sendIntent(event)

    /**
     * Used by the drawer callbacks, the close button and reduceEvent to raise follow-up events,
     * such as closing the refine sheet before a reload.
     */
    private fun send(event: SearchEvent) = sendIntent(event)

    // The search screen turns these events of its child into its own.
    private fun trackEvent(event: ExternalEvent) = sendExternalEvent(event)

    /**
     * The single point through which every analytics event of this screen is logged: SearchFail,
     * SearchResultsEvent, ClickedItemPosition, SearchResultTap and SearchAttempt.
     */
    private fun AnalyticsLogger.logSnowplowEvent(event: LoggedEvent) = logEvent(event)

    /**
     * Wraps launch so non-suspending callbacks such as resetSearch can run suspend work like
     * awaitInitialLoad.
     */
    private fun launchOnDispatcher(block: suspend () -> Unit) = launch { block() }

    /**
     * Applies the state change first and runs the suspend block afterwards. The follow-up work,
     * such as a reload that reads the query and the filters from currentState(), therefore starts
     * after the modification.
     */
    private suspend fun updateStateAndEmit(modifyBlock: (SearchModelState) -> SearchModelState, afterChangeReduceBlock: suspend () -> Unit) {
        updateState(modifyBlock)
        afterChangeReduceBlock()
    }

    private fun SearchModelState.withFlags(flags: List<FilterFlag>): SearchModelState =
        copy(flags = flags)

    private fun SearchModelState.withToggleTileGroups(toggledTiles: List<ValueFilter>): SearchModelState =
        copy(valueFilters = toggledTiles)

    /**
     * Clearing both filter lists means the next buildSelectedFilters returns nothing. The facet
     * mapping after the reload then finds no earlier selection to carry over.
     */
    private fun SearchModelState.resetState(): SearchModelState =
        copy(
            flags = listOf(),
            valueFilters = listOf(),
        )

    /**
     * Emptying hProductCardViewStates together with setting Loading makes buildViewState show
     * skeletons. The flag is passed into LoadState.Loading: true for the initial and reload paths,
     * false for a typed query.
     */
    private fun SearchModelState.withLoading(showLoadingGlobal: Boolean = true): SearchModelState =
        copy(
            commonState = commonState.copy(dataLoadState = LoadState.Loading(showLoadingGlobal)),
            hProductCardViewStates = listOf(),
        )

    /**
     * A new query drops all filters, because they belong to the facets of the previous results.
     * showResults stays false until the load sets it again.
     */
    private fun SearchModelState.reduceNewQuery(action: SearchEvent.OnSearch): SearchModelState =
        copy(
            searchQuery = action.query,
            showResults = false,
            flags = listOf(),
            valueFilters = listOf(),
        )

    /**
     * The error is cleared as well. Initialized still counts as loading in buildViewState, so the
     * results area falls back to skeleton state.
     */
    private fun SearchModelState.resetToInitialized(): SearchModelState =
        copy(
            commonState = commonState.copy(dataLoadState = LoadState.Initialized, error = null),
            showResults = false,
            flags = listOf(),
            valueFilters = listOf(),
        )

    /**
     * Reused as the reload for store changes, applied filters and clear-all, not only the first
     * load. Each call runs the base initial load and then a full search with the global loading
     * indicator.
     */
    override suspend fun awaitInitialLoad() {
        super.awaitInitialLoad()
        loadSearchResults(showLoadingGlobal = true)
    }

    /**
     * Maps child events to analytics or external events; any event not listed is ignored.
     * DidClickCoupon must stay above the general CouponsListExternalEvent branch, because `when`
     * takes the first match and the coupon tap would otherwise not be logged.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            HomeEvent.StoreEventsOther -> {
                trackEvent(AnalyticsEvent.DidGoToStoreLocator)
            }
            is HomeEvent.StoreChanged -> {
                // Reruns the whole load with the current query. storeId itself is updated by the
                // home-store collector in loadArgs.
                launch {
                    awaitInitialLoad()
                }
            }
            is AdEvent.DidSelectAd -> {
                trackEvent(AnalyticsEvent.DidClickAd(
                    adActionName = externalEvent.adActionName,
                    adActionTarget = externalEvent.adActionTarget,
                    adActionType = externalEvent.adActionType
                ))
            }
            ProductListEvent.DidClickSignUp -> {
                trackEvent(AnalyticsEvent.DidClickSignUp)
            }
            is ProductListEvent.DidTapProductCard -> {
                // A product tap logs ClickedItemPosition and SearchResultTap through
                // trackProductCardClick, then emits DidPressProduct.
                trackProductCardClick(
                    id = externalEvent.productId,
                    position = externalEvent.productPosition,
                    type = ResultItemType.Product
                )
                trackEvent(AnalyticsEvent.DidPressProduct(externalEvent.productId))
            }
            is CouponsListExternalEvent.DidClickCoupon -> {
                // Coupons have no entry in hProductCardViewStates, so the coupon title is passed
                // as the description for SearchResultTap.
                trackProductCardClick(
                    id = externalEvent.couponId,
                    position = externalEvent.couponIndex,
                    type = ResultItemType.Coupon,
                    couponDescription = externalEvent.couponTitle
                )
                trackEvent(externalEvent)
            }
            is CouponsListExternalEvent -> {
                trackEvent(externalEvent)
            }
        }
    }

    /**
     * Logged after handleError. It reports zero results with empty item fields and only the
     * current query and the ecommerce setting filled in.
     */
    private fun trackSearchFail() {
        viewModelDependencies.logger.logSnowplowEvent(
            SearchFail(
                numberResultsReturned = 0,
                resultItemId = "",
                resultItemType = "",
                resultsReturned = "",
                searchTerm = currentState().searchQuery,
                ecomEnabled = isEcommerceEnabled().toString()
            ),
        )
    }

    /**
     * Returns one "name:value" filter per selected value. For example, group "brand" with the
     * checked tiles "Acme" and "Zest" and a checked flag named "instock" give
     * ["brand:Acme", "brand:Zest", "instock:true"].
     */
    private fun buildSelectedFilters(): List<String> {
        // Called for each search request and again on every buildViewState to decide whether the
        // filter chip is active.
        val selectedFilters = mutableListOf<SelectedFilter>()
        // Collect selected toggle tile items
        currentState().valueFilters.forEach { group ->
            if (group.items.any { it.checked }) {
                selectedFilters.add(
                    SelectedFilter(
                        filterType = group.name,
                        selectedItems = group.items.filter { it.checked }.map { it.title }
                    )
                )
            }
        }
        // Collect selected refine toggles (including "Available at your store" if enabled)
        currentState().flags.forEach { flag ->
            if (flag.checked) {
                // Only checked flags reach this branch, so the single item is always the string
                // "true".
                selectedFilters.add(
                    SelectedFilter(
                        filterType = flag.name,
                        selectedItems = listOf(flag.checked.toString())
                    )
                )
            }
        }

        // Each filter expands to one string per selected item: a filter type "brand" with items
        // ["Acme"] becomes ["brand:Acme"].
        return selectedFilters.flatMap { filter -> filter.selectedItems.map { "${filter.filterType}:$it" } }
    }

    /**
     * showResults is set to true so the failed state is shown instead of the pre-search view. Both
     * filter lists are emptied, which leaves the refine drawer with no toggles or tiles.
     */
    private fun handleError(error: ApiError) = updateState {
        it.copy(
            commonState = it.commonState.copy(
                dataLoadState = LoadState.Failed,
                error = error,
            ),
            hasCouponResults = false,
            hasProductResults = false,
            showResults = true,
            flags = listOf(),
            valueFilters = listOf(),
        )
    }

    /**
     * Logs what the last search returned. For example, products ["p1","p2"] and coupons ["c1"]
     * give type "Mixed", item id "[p1, p2, c1]" and resultsReturned "true". The count is the
     * number of score-map entries, not the list sizes, so items without a score are not counted.
     */
    private fun trackResultsChanged(
        products: List<Any>,
        productScoreById: Map<String, Any?>,
        coupons: List<String>,
        couponScoreById: Map<String, Any?>,
    ) {
        val showCouponsSection = coupons.isNotEmpty()
        val showProductsSection = products.isNotEmpty()
        val showResults = showProductsSection || showCouponsSection
        val itemIds = products + coupons

        val searchType = when {
            showProductsSection && showCouponsSection -> "Mixed"
            showProductsSection -> "Products"
            showCouponsSection -> "Coupons"
            else -> ""
        }

        // Map plus keeps the coupon score when a product and a coupon share an id.
        val searchScoreById = productScoreById + couponScoreById
        viewModelDependencies.logger.logSnowplowEvent(
            SearchResultsEvent(
                numberResultsReturned = productScoreById.size + couponScoreById.size,
                resultItemId = itemIds.toString(),
                resultItemType = searchType,
                resultsReturned = showResults.toString(),
                searchTerm = currentState().searchQuery,
                relevancyScore = searchScoreById.toString(),
                ecomEnabled = (currentState().isStoreEcommEnabled && isEcommerceEnabled()).toString()
            )
        )
    }

    /**
     * Mirrors the product component's cards into this state, keeping only HProductCard states.
     * Empty emissions are skipped, so the card list only becomes empty through withLoading. That
     * is why buildViewState can treat "hasProductResults but no cards yet" as still loading.
     */
    override fun onStart() {
        super.onStart()
        launch {
            productComponentViewModel.viewStates()
                .filter { it.productComponentViewStates.isNotEmpty() }
                .collect { productComponentViewState ->
                    updateState { searchModelState ->
                        searchModelState.copy(
                            hProductCardViewStates = productComponentViewState.productComponentViewStates.filterIsInstance<SwiftlyHProductCardViewState>()
                        )
                    }
                }
        }
    }

    /**
     * Marks the state as loading, clears the product child, refreshes the ads, runs the search
     * chosen by the configuration and then applies the outcome. Success rebuilds children, filters
     * and result flags. Failure goes through handleError and trackSearchFail.
     */
    private suspend fun loadSearchResults(
        showLoadingGlobal: Boolean,
    ) {
        updateState { it.withLoading(showLoadingGlobal) }

        // Clears the product child's list before the request, so old cards are not kept while the
        // new search runs.
        productComponentViewModel.send(ProductsListAction.OnProductsLoaded(emptyList<Any>()))

        refreshAds()

        // The search request depends on the configured search mode
        val newResult = when {
            // Checked in this order, so if the configuration reports more than one mode, combined
            // wins over coupons, and coupons over products. searchInteractor.search is used when
            // none applies.
            searchConfiguration().usesCombinedSearch() -> searchInteractor.searchCombined(
                currentState().searchQuery,
                buildSelectedFilters(),
                currentState().storeId,
            )
            searchConfiguration().usesCouponSearch() -> searchInteractor.searchCoupons(
                currentState().searchQuery,
                buildSelectedFilters(),
                currentState().storeId,
            )
            searchConfiguration().usesProductSearch() -> searchInteractor.searchProducts(
                currentState().searchQuery,
                buildSelectedFilters(),
                currentState().storeId,
            )
            else -> searchInteractor.search(
                currentState().searchQuery,
                buildSelectedFilters(),
                currentState().storeId,
            )
        }

        // The success branch processes the response. The error branch below handles an ApiError.
        newResult
            .flatMapSuspend { products ->

                val ownProductResults = products.productResults
                // A missing product or coupon section is treated as an empty list and an empty
                // score map.
                val ownProducts = ownProductResults?.products ?: emptyList()
                val ownProductsSearchScores = ownProductResults?.scoreById ?: emptyMap()

                val ownCouponResults = products.couponResults
                val ownCoupons = ownCouponResults?.coupons ?: emptyList()
                val ownCouponsSearchScores = ownCouponResults?.scoreByID ?: emptyMap()

                val convertedOwnProducts = ownProducts.map { it.id }
                val ownCouponIds = ownCoupons.map { it.id }

                val hasProductResults = ownProducts.isNotEmpty()
                val hasCouponResults = ownCoupons.isNotEmpty()
                val resultNotFound = !hasProductResults && !hasCouponResults

                trackResultsChanged(
                    products = convertedOwnProducts,
                    productScoreById = ownProductsSearchScores,
                    coupons = ownCouponIds,
                    couponScoreById = ownCouponsSearchScores
                )

                // The coupon list child is rebuilt on each successful load and added only when
                // coupons came back.
                removeAllChildren()

                if (hasCouponResults) {
                    // Shown as a carousel beside products, or as a grid without ordering when
                    // coupons are the only results. The child fetches exactly the returned coupon
                    // ids.
                    addChild(
                        child = KoinHolder.getKoin().get<CouponsListChildKey>(),
                        args = CouponsListArguments(
                            dataDisplayMode =
                                if (hasProductResults) CouponsListDataDisplayMode.Carousel()
                                else CouponsListDataDisplayMode.Grid(showOrdering = false),
                            dataFetchMode = CouponsListDataFetchMode.ByIds(ownCouponIds)
                        )
                    )
                }

                // The product child renders these products; its card states return to this state
                // through the onStart collector.
                productComponentViewModel.send(ProductsListAction.OnProductsLoaded(ownProducts))

                // Must run before the updateState below: both mappers read the current flags and
                // valueFilters to carry over earlier selections by title. Only product facets are
                // used, so a coupon-only result yields no value filters and no flags, except the
                // in-store flag when it is enabled.
                val flagFilters = mapFlagFilters(ownProductResults?.facets)
                val valueFilterSection = mapValueFilters(ownProductResults?.facets)

                updateState {
                    it.copy(
                        commonState = it.commonState.copy(dataLoadState = LoadState.Loaded),
                        resultNotFound = resultNotFound,
                        hasCouponResults = hasCouponResults,
                        hasProductResults = hasProductResults,
                        couponResultQuantity = ownCoupons.size,
                        showResults = true,
                        flags = flagFilters,
                        valueFilters = valueFilterSection,
                        productSearchScoreById = ownProductsSearchScores,
                        couponSearchScoreById = ownCouponsSearchScores,
                    )
                }
            }
            .recoverSuspend { error ->
                handleError(error)
                // The failure is tracked after the state already shows the error.
                trackSearchFail()
            }
    }

    /**
     * Logs two events for one tap: ClickedItemPosition and SearchResultTap. Both get a page type
     * derived from the current cards and coupons. For example, with 3 cards and 2 coupons,
     * ClickedItemPosition reports 3 results while SearchResultTap reports 5, and both report
     * "Mixed".
     */
    private fun trackProductCardClick(
        id: String,
        position: Int,
        type: ResultItemType,
        couponDescription: String? = null,
    ) {
        val currentPageState = currentState()
        // Null for coupon taps and for products whose card is no longer in state. In that case
        // isOnSale is false and the description falls back to couponDescription.
        val product = currentPageState.hProductCardViewStates.find { it.id == id }

        val pageType = when {
            currentPageState.hProductCardViewStates.isNotEmpty() && currentPageState.hasCouponResults -> "Mixed"
            currentPageState.hProductCardViewStates.isNotEmpty() -> "Products"
            currentPageState.hasCouponResults -> "Coupons"
            else -> ""
        }

        // Only these three loaded card variants count as discounted.
        val isOnSale = product is SwiftlyHProductCardViewState.Loaded.Discount ||
            product is SwiftlyHProductCardViewState.Loaded.Qualified ||
            product is SwiftlyHProductCardViewState.Loaded.DiscountQualified

        viewModelDependencies.logger.logSnowplowEvent(
            event = ClickedItemPosition(
                itemId = id,
                numberResultsReturned = currentPageState.hProductCardViewStates.size,
                resultItemId = id,
                resultItemType = if (type == ResultItemType.Coupon) "Coupons" else "Products",
                resultsReturned = currentPageState.hProductCardViewStates.isNotEmpty()
                    .toString(),
                searchTerm = currentPageState.searchQuery,
                searchType = pageType,
                position = position,
                priceDiscounted = isOnSale.toString(),
            ),
        )

        val searchScore = when (type) {
            // Looks up the score saved by the last successful load; a missing id gives an empty
            // string.
            ResultItemType.Product -> currentPageState.productSearchScoreById[id]?.toString().orEmpty()
            ResultItemType.Coupon -> currentPageState.couponSearchScoreById[id]?.toString().orEmpty()
        }

        val searchType = when (type) {
            ResultItemType.Product -> "Products"
            ResultItemType.Coupon -> "Coupons"
        }

        // A loaded product card supplies its description. Otherwise the coupon title is used, and
        // an empty string when neither exists.
        val description =
            (product as? SwiftlyHProductCardViewState.Loaded)?.productDescription ?: couponDescription.orEmpty()
        viewModelDependencies.logger.logSnowplowEvent(
            event = SearchResultTap(
                itemId = id,
                listItemName = description,
                numberResultsReturned = currentPageState.couponResultQuantity + currentPageState.hProductCardViewStates.size,
                resultItemId = id,
                resultItemType = searchType,
                resultsReturned = (currentPageState.hasCouponResults || currentPageState.hProductCardViewStates.isNotEmpty()).toString(),
                searchTerm = currentPageState.searchQuery,
                searchType = pageType,
                relevancyScore = searchScore,
            ),
        )
    }

    /**
     * The arguments are cast to SearchArguments; any other type throws ClassCastException.
     */
    override fun onInitialize(args: ScreenArguments) {
        loadArgs(args as SearchArguments)
    }

    /**
     * After base initialization, this follows the user's home store. Emissions with the same store
     * id as the state are dropped. A null store sets storeId to null and isStoreEcommEnabled to
     * false.
     */
    fun loadArgs(args: SearchArguments) {
        super.onInitialize(args)
        launch {
            userHomeStoreInteractor.userHomeStore()
                .filter { store -> currentState().storeId != store?.storeId }
                .collect { store ->
                    updateState {
                        it.copy(
                            storeId = store?.storeId,
                            isStoreEcommEnabled = store?.hasWaysBeyondInStore == true,
                        )
                    }
                }
        }
    }

    /**
     * Hands every intent to reduceEvent; the casts match the declared types.
     */
    override suspend fun handleIntent(
        modelState: SearchModelState,
        event: SearchEvent,
    ) {
        modelState.let { it as SearchModelState }
            .reduceEvent(
                event = event as SearchEvent,
            )
    }

    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments =
        updateChildArguments(child, args as SearchArguments)

    /**
     * Maps each fixed child to its arguments by comparing it with the constructor's child
     * instances. Any other child throws IllegalArgumentException.
     */
    protected fun updateChildArguments(
        child: ChildKey,
        args: SearchArguments,
    ): ScreenArguments {
        return when (child) {
            topAdsViewModel -> AdsArguments.AdsRequest(
                adScreenName = ScreenName.SearchResults,
                adPlacementId = AdFormat.HeroTop,
            )

            // The bottom placement loads by visibility, while the top placement keeps the default
            // strategy.
            bottomAdsViewModel -> AdsArguments.AdsRequest(
                adScreenName = ScreenName.SearchResults,
                adPlacementId = AdFormat.HeroBottom,
                loadingStrategy = AdLoadingStrategy.Visibility,
            )

            usersCurrentStoreViewModel -> UsersCurrentStoreArguments()

            // The HProductCard route matches the filterIsInstance on SwiftlyHProductCardViewState
            // in onStart.
            productComponentViewModel -> ProductComponentArguments(
                ProductCoreRoute.HProductCard,
                null,
                null,
                false,
            )

            else -> throw IllegalArgumentException("Unknown child $child")
        }
    }

    suspend fun SearchModelState.reduceEvent(
        event: SearchEvent,
    ) {
        when (event) {
            is SearchEvent.OnSearch -> {
                // The query change is applied first, then the search runs without the global
                // loader. updateStateAndEmit suspends until loadSearchResults finishes, so
                // SearchAttempt below is logged after SearchResultsEvent or SearchFail.
                updateStateAndEmit(
                    modifyBlock = {
                        it.reduceNewQuery(event)
                    },
                    afterChangeReduceBlock = {
                        loadSearchResults(
                            showLoadingGlobal = false,
                        )
                    },
                )
                viewModelDependencies.logger.logSnowplowEvent(
                    SearchAttempt(
                        searchTerm = event.query,
                        ecomEnabled = (currentState().isStoreEcommEnabled && isEcommerceEnabled()).toString(),
                    ),
                )
            }
            // Returns to the pre-search state and clears the error and the filters; the query
            // itself is kept.
            SearchEvent.OnHideResultsAndError -> updateState {
                it.resetToInitialized()
            }
            is SearchEvent.OnToggleRowClicked -> setFlagValue(event.flag, event.toggled)
            SearchEvent.OnShowRefineSheetClick -> showRefineBottomSheet()
            SearchEvent.OnRefineSheetDismissed -> clearBottomSheet()
            // Closes the sheet through a separate event, then reloads with the current flags and
            // value filters, which buildSelectedFilters reads for the request.
            SearchEvent.OnApplyFilters -> {
                send(SearchEvent.OnRefineSheetDismissed)
                awaitInitialLoad()
            }
        }
    }

    /**
     * The sheet's close button and its dismiss request both send OnRefineSheetDismissed.
     */
    private fun showRefineBottomSheet() {
        showBottomSheet(
            bottomSheetViewState = SwiftlyBottomSheetViewState(
                id = "0",
                title = viewModelDependencies.stringProvider.getString(StringResourceKey.refine_bottom_sheet_title),
                closeButton = SwiftlyCloseButtonViewState(
                    buttonType = SwiftlyCloseButtonType.OnLight,
                    clickAction = ::onCloseButtonAction
                ),
                onDismissRequest = ::onCloseButtonAction,
            )
        )
    }

    /**
     * Derives the whole screen from one state value. isLoading is true when the state is
     * Initialized or Loading, or when products were found but the product child has not yet
     * delivered cards. For example, hasProductResults with zero cards shows the skeleton headline
     * instead of the count.
     */
    override fun buildViewState(currentState: SearchModelState): ProductListViewState {
        with(currentState) {
            val isLoading = commonState.dataLoadState == LoadState.Initialized ||
                commonState.dataLoadState is LoadState.Loading ||
                (hasProductResults && hProductCardViewStates.isEmpty())

            val commonViewState = toCommonViewState(currentState, viewModelDependencies.stringProvider)

            val filteredProductCardViewStates: List<SwiftlyHProductCardViewState> = hProductCardViewStates

            return ProductListViewState(
                commonViewState = commonViewState,
                shouldShowEmptyState = resultNotFound,
                isSearching = showResults,
                productResultsViewState = SwiftlyVerticalListViewState.Products(
                    id = "search-result",
                    headlineViewState = if (isLoading) {
                        SwiftlyHeadlineViewState.Skeleton()
                    } else {
                        // The headline count is the number of cards currently held. The chip turns
                        // Active as soon as any tile or flag is checked.
                        SwiftlyHeadlineViewState.WithFilterChip(
                            title = viewModelDependencies.stringProvider.getFormattedString(
                                key = StringResourceKey.search_results_products_headline,
                                hProductCardViewStates.size,
                            ),
                            tapAction = ::onFilterTap,
                            chipState = if (buildSelectedFilters().isEmpty()) ControlState.Inactive else ControlState.Active,
                        )
                    },
                    productsViewState = filteredProductCardViewStates,
                    isSkeleton = isLoading,
                ),
                shouldShowLoadingSkeleton = isLoading,
                shouldShowProducts = hasProductResults,
                noResultsViewState = SwiftlyEmptyStateViewState(
                    iconColor = SemanticColor.AdditionalFail,
                    icon = SemanticIcon.NoResults,
                    title = viewModelDependencies.stringProvider.getFormattedString(
                        StringResourceKey.search_empty_result_title,
                        searchQuery
                    ),
                    text = viewModelDependencies.stringProvider.getFormattedString(
                        StringResourceKey.search_empty_result_text,
                        searchQuery
                    ),
                ),
                refineDrawerViewState = buildRefineDrawer(),
                divider = SwiftlyDividerViewState(thickness = StrokeWeight.Thin),
            )
        }
    }

    /**
     * Tiles and row toggles come from the current state. Clear all runs resetSearch, and apply
     * sends OnApplyFilters, which closes the sheet and reloads.
     */
    private fun buildRefineDrawer(): SwiftlyRefineDrawerViewState.BrandAndRowToggles {
        return SwiftlyRefineDrawerViewState.BrandAndRowToggles(
            toggleTiles = buildToggleTiles(),
            rowToggles = buildRefineToggles(),
            clearAllButton = SwiftlyRefineClearAllViewState(
                onClick = { resetSearch() },
                buttonText = viewModelDependencies.stringProvider.getString(StringResourceKey.refine_bottom_sheet_button_clear_cta)
            ),
            applyButton = SwiftlyRefineApplyViewState(
                buttonText = viewModelDependencies.stringProvider.getString(StringResourceKey.refine_bottom_sheet_apply_cta),
                onClick = { send(SearchEvent.OnApplyFilters) }
            )
        )
    }

    /**
     * Runs in a coroutine because the reload suspends. It closes the sheet, clears both filter
     * lists and then reloads with no filters.
     */
    private fun resetSearch() {
        launchOnDispatcher {
            send(SearchEvent.OnRefineSheetDismissed)

            updateStateAndEmit(
                modifyBlock = { it.resetState() },
                afterChangeReduceBlock = { this.awaitInitialLoad() }
            )
        }
    }

    /**
     * Each flag becomes a row toggle whose id is its title. Every row except the last shows a
     * divider. Changes go through the toggle action as OnToggleRowClicked; the row's own onToggle
     * does nothing.
     */
    private fun buildRefineToggles(): List<SwiftlyRefineRowToggleViewState> {

        // Flag filter toggles
        return currentState().flags
            .mapIndexed { index, value ->
                SwiftlyRefineRowToggleViewState(
                    state = SwiftlyRowViewState.WithToggle(
                        labelText = value.title,
                        toggleState = SwiftlyToggleViewState.Loaded(
                            id = value.title,
                            isChecked = value.checked,
                            toggleAction = { checked -> onRefineToggleChanged(value, checked) }),
                        showDivider = index != currentState().flags.lastIndex
                    ),
                    onToggle = {})
            }
    }

    /**
     * One tile group per value filter. Expanding a group and checking a tile change only local
     * state; the search reruns only when the filters are applied.
     */
    private fun buildToggleTiles() =
        currentState().valueFilters
            .map { strings ->
                SwiftlyToggleTilesViewState(
                    headline = strings.title,
                    isExpanded = strings.isExpanded,
                    onClickExpand = { onToggleTileGroupSelected(strings) },
                    tiles = strings.items.map { item ->
                        SwiftlyToggleTileViewState(
                            id = item.title,
                            text = item.title,
                            isChecked = item.checked,
                            onClick = { toggleTile(strings, item) })
                    },
                )
            }

    /**
     * Matches the group by title and flips isExpanded. The replacement takes its items from the
     * group passed in, not from the current state.
     */
    private fun onToggleTileGroupSelected(selectedGroup: ValueFilter) {
        val updatedToggledTiles = currentState().valueFilters
            .mapIf(
                predicate = { it.title == selectedGroup.title },
                transform = {
                    ValueFilter(
                        title = selectedGroup.title,
                        name = selectedGroup.name,
                        isExpanded = !selectedGroup.isExpanded,
                        items = selectedGroup.items,
                    )
                })

        updateState { it.withToggleTileGroups(updatedToggledTiles) }
    }

    /**
     * Inverts the tile with the same title inside the matching group. The other groups and tiles
     * are kept, and the items again come from the group passed in.
     */
    private fun toggleTile(group: ValueFilter, tile: FilterFlag) {
        val updatedTileGroups = currentState()
            .valueFilters
            .mapIf(
                predicate = { it.title == group.title },
                transform = {
                    ValueFilter(
                        title = group.title,
                        name = group.name,
                        isExpanded = group.isExpanded,
                        items = group.items
                            .mapIf(
                                predicate = { it.isSameTile(tile) },
                                transform = { it.invertTile() })
                    )
                })

        updateState { it.withTileGroups(updatedTileGroups) }
    }

    private fun SearchModelState.withTileGroups(updatedToggledTiles: List<ValueFilter>) =
        copy(valueFilters = updatedToggledTiles)

    private fun FilterFlag.isSameTile(tileToCompare: FilterFlag) = title == tileToCompare.title

    private fun FilterFlag.invertTile() = FilterFlag(title, name, !checked)

    /**
     * Both ad placements are told the current query each time results load.
     */
    private fun refreshAds() {
        topAdsViewModel.send(AdViewEvent.OnAdSearched(currentState().searchQuery))
        bottomAdsViewModel.send(AdViewEvent.OnAdSearched(currentState().searchQuery))
    }

    private fun searchConfiguration() =
        viewModelDependencies.appConfigurationProvider.searchConfiguration

    private fun isEcommerceEnabled() =
        viewModelDependencies
            .appConfigurationProvider
            .ecommConfiguration
            .isEcommerceEnabled

    private fun onCloseButtonAction(): Unit = send(SearchEvent.OnRefineSheetDismissed)

    /**
     * The tapped string is ignored; the tap always opens the refine sheet.
     */
    private fun onFilterTap(s: String): Unit = send(SearchEvent.OnShowRefineSheetClick)

    private fun onRefineToggleChanged(flag: FilterFlag, checked: Boolean): Unit? =
        send(SearchEvent.OnToggleRowClicked(flag, checked))

    private fun mapValueFilters(facets: kotlin.collections.List<EventCategory>?): List<ValueFilter> =
        facets.mapValueFilterGroups()

    /**
     * Keeps a value checked across reloads when a group with the same title still contains an item
     * with that value. Otherwise it is false.
     */
    private fun isValueFilterSelected(facetCategory: EventCategory, facetValue: FacetItem2) =
        currentState().getSelectedValueFilter(facetCategory)
            ?.items
            ?.firstOrNull { it.title == facetValue.value }
            ?.checked
            ?: false

    /**
     * Only VALUE_FILTER facets become groups. Each item uses the facet value as both title and
     * name, so buildSelectedFilters sends "groupName:value". Null facets give an empty list.
     */
    private fun List<EventCategory>?.mapValueFilterGroups() =
        this?.filter { it.kind == FacetKind.VALUE_FILTER }
            ?.map { facetCategory ->
                ValueFilter(
                    title = facetCategory.title,
                    name = facetCategory.name,
                    items = facetCategory.values
                        .map { facetValue ->
                            FilterFlag(
                                title = facetValue.value,
                                name = facetValue.value,
                                checked = isValueFilterSelected(facetCategory, facetValue)
                            )
                        }
                )
            }
            .orEmpty()

    private fun mapFlagFilters(facets: kotlin.collections.List<EventCategory>?): List<FilterFlag> =
        facets.mapFlagFilterItems()

    /**
     * A flag stays checked across reloads when a flag with the same title is checked in the
     * current state.
     */
    private fun isFlagFilterSelected(flagFacet: EventCategory) =
        currentState().getSelectedFlagFilter(flagFacet)
            ?.checked
            ?: false

    /**
     * Builds the FLAG facets and, when the configuration enables it, puts the "instock" flag
     * first. That flag keeps its checked value by matching its localized title against the current
     * flags, so it survives reloads even without facets.
     */
    private fun List<EventCategory>?.mapFlagFilterItems(): List<FilterFlag> {
        val flags: MutableList<FilterFlag> = this
            ?.filter { it.kind == FacetKind.FLAG }
            ?.map { facet ->
                FilterFlag(
                    title = facet.title,
                    name = facet.name,
                    checked = isFlagFilterSelected(facet)
                )
            }
            ?.toMutableList()
            ?: mutableListOf()

        if (searchConfiguration().availableAtYourStoreFilterIsEnabled) {
            flags.add(
                index = 0,
                FilterFlag(
                    title = viewModelDependencies.stringProvider.getString(StringResourceKey.refine_bottom_sheet_toggle_available_at_your_store),
                    name = "instock",
                    checked = findAvailableAtStoreToggle()?.checked ?: false,
                ),
            )
        }
        // Returns a read-only copy of the mutable list built above.
        return flags.toList()
    }

    /**
     * Title match; with duplicate titles, the first one is used.
     */
    private fun SearchModelState.getSelectedFlagFilter(flagFacet: EventCategory) =
        flags.firstOrNull { it.title == flagFacet.title }

    private fun SearchModelState.getSelectedValueFilter(facetCategory: EventCategory) =
        valueFilters.firstOrNull { it.title == facetCategory.title }

    /**
     * Sets every flag that shares the given title to the new value; the other flags are left as
     * they are.
     */
    private fun setFlagValue(flag: FilterFlag, checked: Boolean) {
        val updatedFlags = currentState().flags.mapIf(
            { it.isSame(flag) },
            { it.withFlagValue(checked) },
        )

        updateState { it.withFlags(updatedFlags) }
    }

    private fun FilterFlag.isSame(flag: FilterFlag) = title == flag.title

    private fun FilterFlag.withFlagValue(checked: Boolean) =
        FilterFlag(
            title = title,
            name = name,
            checked = checked,
        )

    /**
     * Finds the in-store flag by its localized title, the same string used when it is created in
     * mapFlagFilterItems.
     */
    private fun findAvailableAtStoreToggle() =
        currentState().flags.firstOrNull {
            it.title == viewModelDependencies.stringProvider.getString(StringResourceKey.refine_bottom_sheet_toggle_available_at_your_store)
        }
}
