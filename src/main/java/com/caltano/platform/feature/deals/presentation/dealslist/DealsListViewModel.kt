/*
 * Loads deals for a store, a pair of coordinates or everywhere, and turns the stored state into
 * the deals list screen. setArguments picks the fetch strategy and display limits. handleIntent
 * routes user actions: some change the category, store or bounds and reload, others log analytics
 * or send external events. fetchData calls the interactor for the current strategy, filters by
 * category, caps the count and stores the result, with isFetching guarding against overlapping
 * fetches. buildViewState renders a skeleton, a list, an empty state or nothing, depending on the
 * load state.
 */
package com.caltano.platform.feature.deals.presentation.dealslist

import app.analytics.events.DealTapEvent
import app.analytics.events.DealViewEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelDependencies
import category.DealCategory2
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListModelState.FetchStrategy
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyDealCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import deals.flags.DealViewMode
import deals.flags.DealsListScreen
import deals.flags.getFlagForCategoryId
import deals.flags.toFlagViewState
import dispatchers.SingleThreadDispatcher
import deals.Deal
import app.util.enums.nameOrNull
import app.outcome.Result2
import deals.DealsInteractor
import app.strings.StringResourceKey

public class DealsListViewModel(
    private val interactor: DealsInteractor,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
) : DataLoadViewModel<DealsListArguments, DealsListModelState, DealsListAction, DealsListViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = DealsListInitialState,
    viewModelDependencies = viewModelDependencies,
),
    DealsListScreen {

    /**
     * Each argument subtype maps to exactly one fetch strategy, and every other field of the given
     * state is kept. The headline is shown only for the SCROLLVIEW view mode, and maxToShow
     * becomes the cap that fetchData later applies.
     */
    private fun DealsListArguments.toModelState(it: DealsListModelState): DealsListModelState {
        val fetchStrategy = when (this) {
            is DealsListArguments.StoreID -> FetchStrategy.Store(storeId)
            is DealsListArguments.Coordinates -> FetchStrategy.Bounds(latitude, longitude)
            is DealsListArguments.All -> FetchStrategy.All
        }
        return it.copy(
            fetchStrategy = fetchStrategy,
            showHeadline = viewMode == DealViewMode.SCROLLVIEW,
            maxDealsToShow = maxToShow,
        )
    }

    /**
     * The back button in the top bar built by buildViewState reports the screen as inactive
     * through navigation.
     */
    private fun onBackClicked() {
        navigate(NavigationEvent.Inactive)
    }

    /**
     * Builds three skeleton cards with the ids "loading0", "loading1" and "loading2", so each
     * placeholder has a distinct id.
     */
    private fun loadingPlaceholders(): List<SwiftlyDealCardViewState> =
        buildList {
            repeat(3) {
                add(SwiftlyDealCardViewState.placeholder().copy(id = "loading$it"))
            }
        }

    /**
     * The category id is written to state before loading because fetchData reads categoryId when
     * it filters. Old items are cleared to an empty list, not null.
     */
    private suspend fun selectCategory(category: DealCategory2) {
        updateState { it.clearItems().copy(categoryId = category.id()) }
        awaitInitialLoad()
    }

    private fun DealsListModelState.clearItems() = copy(items = emptyList())
    /**
     * Turns an empty list into null and leaves a non-empty list as it is. handleEvent applies this
     * when the screen becomes active.
     */
    private fun DealsListModelState.clearEmptyItems() = copy(items = if (items.isNullOrEmpty()) null else items)
    private suspend fun onUserLocation(latitude: Double, longitude: Double) {
        // Coordinates only replace existing bounds. A screen opened for a store or for all deals
        // ignores location updates.
        if (currentState().fetchStrategy !is FetchStrategy.Bounds) { return }
        updateState { it.updateBounds(latitude, longitude) }
        awaitInitialLoad()
    }

    /**
     * Like clearEmptyItems, this turns an empty list into null and keeps a non-empty one while the
     * bounds are replaced.
     */
    private fun DealsListModelState.updateBounds(latitude: Double, longitude: Double) = copy(
        items = if (items.isNullOrEmpty()) null else items,
        fetchStrategy = FetchStrategy.Bounds(latitude, longitude),
    )

    /**
     * The tap is logged before the external event goes out. The event always carries an empty
     * list.
     */
    private fun emitDealSelected(dealId: String, flagType: String?) {
        viewModelDependencies.logger.logEvent(DealTapEvent(dealId, flagType = flagType))
        sendExternalEvent(DealsListExternalEvent.DidSelectDeal(dealId, emptyList()))
    }

    private suspend fun onStoreSelected(storeId: String) {
        // Store changes only apply when the screen already fetches by store. With any other
        // strategy the action is dropped.
        if (currentState().fetchStrategy !is FetchStrategy.Store) { return }
        updateState { it.updateStore(storeId) }
        awaitInitialLoad()
    }

    private fun DealsListModelState.updateStore(storeId: String) = copy(
        items = if (items.isNullOrEmpty()) null else items,
        fetchStrategy = FetchStrategy.Store(storeId),
    )

    /**
     * The flag check makes a call that arrives during a running fetch return success at once
     * without touching the interactor.
     */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> {
        if (currentState().isFetching) {
            return Result2.Success(Unit) // dont fetch if we're already fetching
        }
        // isFetching is set before the strategy is read, so any fetch that starts from here on is
        // skipped by the guard above.
        updateState { it.startFetching() }
        return when (val strategy = currentState().fetchStrategy) {
            FetchStrategy.All -> interactor.fetchAllDeals(forceRefresh)
            is FetchStrategy.Bounds -> {
                interactor.fetchDealsByBounds(strategy.minValue, strategy.maxValue, forceRefresh)
            }

            is FetchStrategy.Store -> interactor.fetchDealsByStore(strategy.storeId, forceRefresh)
        }.map { deals ->
            // A chosen category other than "All" keeps the deals listed under it.
            deals.filter { deal -> currentState().categoryId.let { it == null || it == DealCategory2.allCategory().id() || it in deal.categoryDisplayNames } }
        }.flatMapSuspend { deals ->
            val finalDeals = when (val max = currentState().maxDealsToShow) {
                // With no cap, every filtered deal is kept. Otherwise the count is clamped: a cap
                // of 5 keeps all 3 of 3 deals, or the first 5 of 10.
                null -> deals
                else -> deals.subList(0, minOf(max, deals.size))
            }
            // subList is a view backed by the fetched list, so copying it into an ArrayList stores
            // a list that no longer depends on it.
            updateState { state -> state.copy(isFetching = false, items = ArrayList(finalDeals)) }
        }.recoverSuspend {
            // On failure only the flag is reset and the previous items stay, so the next fetch is
            // not blocked by the guard.
            updateState { state -> state.copy(isFetching = false) }
        }.map { }
    }

    override fun buildViewState(
        currentState: DealsListModelState,
    ): DealsListViewState {
        // The common state decides which list section is built below, and its load state also
        // feeds the final empty-result flag.
        val commonViewState = toCommonViewState(currentState, viewModelDependencies.stringProvider)
        val headlineViewState = SwiftlyHeadlineViewState.Simple(title = viewModelDependencies.stringProvider.getString(StringResourceKey.deals_list_headline_title))
        return DealsListViewState(
            commonViewState,
            CommonScreenViewState(
                SwiftlyTopBarViewState.Simple(
                    title = viewModelDependencies.stringProvider.getString(StringResourceKey.deals_list_headline_title),
                    backButton = true,
                    onBackButtonClick = ::onBackClicked,
                ),
                true,
            ),
            SwiftlyHeadlineViewState.ViewAll(title = viewModelDependencies.stringProvider.getString(StringResourceKey.deals_list_headline_title))
                .takeIf { currentState.showHeadline },
            when (commonViewState.dataLoadState) {
                // A failed load shows no list section at all.
                LoadState.Failed -> null
                LoadState.Loaded -> when {
                    // Items are shown only when the list is neither null nor empty. Both of those
                    // cases fall to the empty state with the error icon.
                    currentState.items.isNullOrEmpty().not() -> SwiftlyVerticalListViewState.Deals(
                        headlineViewState = headlineViewState,
                        dealsViewState = currentState.items.orEmpty().toDealCardViewStates(),
                        isSkeleton = false,
                    )

                    else -> SwiftlyVerticalListViewState.Empty(
                        headlineViewState = headlineViewState,
                        emptyViewState = SwiftlyEmptyStateViewState(
                            icon = SemanticIcon.Error,
                            iconColor = SemanticColor.TextInputError,
                            text = viewModelDependencies.stringProvider.getString(StringResourceKey.deals_list_empty_title),
                        ),
                    )
                }

                // Before data arrives, the three placeholder cards are shown with isSkeleton set.
                LoadState.Initialized, is LoadState.Loading -> SwiftlyVerticalListViewState.Deals(
                    headlineViewState = SwiftlyHeadlineViewState.Simple(title = viewModelDependencies.stringProvider.getString(StringResourceKey.deals_list_headline_title)),
                    dealsViewState = loadingPlaceholders(),
                    isSkeleton = true,
                )
            },
            currentState.isFetching,
            commonViewState.dataLoadState is LoadState.Loaded &&
                currentState.items.isNullOrEmpty(),
        )
    }

    public companion object

    public override fun setArguments(args: DealsListArguments) {
        // The base class receives the arguments first, and only then are they merged into the
        // model state.
        super.setArguments(args)
        updateState {
            args.toModelState(it)
        }
    }

    override suspend fun handleIntent(
        state: DealsListModelState,
        action: DealsListAction,
    ) {
        when (action) {
            is DealsListAction.DealSelected -> {
                // The flag is looked up in the current items by deal id. Its name, or null,
                // becomes the flag type in the tap event.
                val flag = state.items.getFlagForCategoryId(action.dealId)
                emitDealSelected(action.dealId, flag?.nameOrNull())
            }

            is DealsListAction.CategorySelected -> {
                selectCategory(action.category)
            }

            is DealsListAction.DealTapped -> {
                // The view event is logged only once data is loaded, so the skeleton cards shown
                // while loading produce no analytics.
                if (state.commonState.dataLoadState is LoadState.Loaded) {
                    val dealCategory = state.items.getFlagForCategoryId(action.dealId)
                    viewModelDependencies.logger.logEvent(
                        DealViewEvent(action.dealId, flagType = dealCategory?.nameOrNull()),
                    )
                }
            }

            is DealsListAction.UserLocation -> {
                // This takes effect only when the fetch strategy is already bounds-based.
                onUserLocation(action.lat, action.lon)
            }

            is DealsListAction.StoreSelected -> {
                // This takes effect only when the fetch strategy is already store-based.
                onStoreSelected(action.storeId)
            }

            is DealsListAction.CustomViewAllDeals -> {
                sendExternalEvent(DealsListExternalEvent.DidSelectCustomViewAllDeals)
            }

            is DealsListAction.ViewAllDeals -> {
                sendExternalEvent(DealsListExternalEvent.DidSelectViewAllDeals)
            }
        }
    }

    override suspend fun handleEvent(event: NavigationEvent) {
        // On activation, an empty item list is reset to null before the base class handles the
        // event.
        if (event == NavigationEvent.Active) {
            updateState { it.clearEmptyItems() }
        }
        super.handleEvent(event)
    }

    private fun DealsListModelState.startFetching() = copy(isFetching = true)

    /**
     * Each deal becomes one card, in the same order as the list.
     */
    private fun List<Deal>.toDealCardViewStates(): List<SwiftlyDealCardViewState> = map { it.toDealCardViewState() }
    /**
     * A deal with no images gets an empty URL. The price line shows the deal's summary.
     */
    private fun Deal.toDealCardViewState() = SwiftlyDealCardViewState(
        id = id,
        imageSource = SwiftlyImageSource.Remote(urlString = imageUrls.firstOrNull().orEmpty()),
        subtitleText = description,
        titleText = title,
        labelText = summary,
        flag = category?.flag?.toFlagViewState(viewModelDependencies.stringProvider),
    )
}
