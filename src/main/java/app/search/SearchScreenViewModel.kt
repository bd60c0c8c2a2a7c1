/*
 * Coordinates a search screen built from two child view models, product search and search history.
 * The search bar callbacks created in buildViewState either change the query in state directly or
 * send intents, and handleIntent routes those intents to the children. Events raised by the
 * children arrive in handleEvent, which reruns searches picked from history or forwards the events
 * outward. The query is seeded from SearchScreenArguments in onInitialize.
 */
package app.search

import app.composite.CompositeViewModel
import dispatchers.SingleThreadDispatcher
import app.productlist2.AnalyticsEvent
import app.productlist2.ProductSearchArguments
import app.productlist2.ProductSearchViewModel
import app.productlist2.SearchEvent
import app.searchhistory.SearchHistoryAction
import app.searchhistory.SearchHistoryArguments
import app.searchhistory.SearchHistoryEffect
import app.searchhistory.SearchHistoryViewModel
import app.strings.StringResourceKey
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.ui.componentCore.SwiftlySearchBarViewState
import com.caltano.platform.ui.componentCore.ToolbarStyle
import com.caltano.platform.ui.loyalty.coupons.CouponsListExternalEvent
import app.outcome.Result2

/**
 * Both children go to the base class and are also kept as properties, so handlers can submit to
 * them directly.
 */
class SearchScreenViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    override val searchViewModel: ProductSearchViewModel,
    override val searchHistoryViewModel: SearchHistoryViewModel
) : CompositeViewModel<
        SearchScreenArguments,
        SearchScreenModelState,
        SearchScreenUiEvent,
        SearchScreenViewState>(
    children = listOf(searchHistoryViewModel, searchViewModel),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    SearchScreenModelState()
), SearchScreenContract {

    // The children load their own data; the screen has nothing to fetch.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    private fun outputEvent(event: ExternalEvent) = sendExternalEvent(event)

    private fun emit(intent: SearchScreenUiEvent) = sendIntent(intent)

    /**
     * Event types not matched below fall through with no effect.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is SearchHistoryEffect.DidSearch -> {
                // Search again with the query taken from the history
                updateState { it.copy(searchQuery = externalEvent.query) }
                // State is updated before submitting, so the bar shows the history item's text.
                // Unlike OnSearchPressed, the query is not trimmed and is not re-added to history.
                searchViewModel.submit(SearchEvent.OnSearch(externalEvent.query))
            }
            is AnalyticsEvent.DidClickAd -> {
                // The product search's analytics events are re-emitted as this screen's own event
                // types.
                outputEvent(
                    SearchScreenEvent.DidSelectAd(
                        adActionName = externalEvent.adActionName,
                        adActionTarget = externalEvent.adActionTarget,
                        adActionType = externalEvent.adActionType
                    )
                )
            }
            is AnalyticsEvent.DidGoToStoreLocator -> {
                outputEvent(SearchScreenEvent.DidGoToStoreLocator)
            }
            is AnalyticsEvent.DidClickSignUp -> {
                outputEvent(SearchScreenEvent.DidClickSignUp)
            }
            is AnalyticsEvent.DidPressProduct -> {
                outputEvent(SearchScreenEvent.DidClickProduct(externalEvent.productId))
            }
            is CouponsListExternalEvent -> {
                // Coupon events leave the screen unchanged.
                outputEvent(externalEvent)
            }
        }
    }

    /**
     * The base class runs first. The cast throws if the arguments are not SearchScreenArguments.
     */
    override fun onInitialize(args: ScreenArguments) {
        super.onInitialize(args)
        val query = (args as SearchScreenArguments).query
        updateState {
            it.copy(
                searchQuery = query
            )
        }
    }

    /**
     * Children are matched against the two constructor view models. For example, searchViewModel
     * yields ProductSearchArguments, and any other key throws.
     */
    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments {
        return when (child) {
            searchViewModel -> ProductSearchArguments
            searchHistoryViewModel -> SearchHistoryArguments
            else -> throw IllegalArgumentException("Unknown child $child")
        }
    }

    override suspend fun handleIntent(modelState: SearchScreenModelState, intent: SearchScreenUiEvent) {
        when (intent) {
            is SearchScreenUiEvent.OnSearchFocusChanged -> {
                // The focus flag is not read. History is shown only when the stored query is
                // empty: "" gives showHistory true, and "milk" gives false.
                searchHistoryViewModel.submit(SearchHistoryAction.OnShowHistory(showHistory = modelState.searchQuery.isEmpty()))
            }
            is SearchScreenUiEvent.OnSearchPressed -> {
                // Trimming makes "  milk " into "milk". A whitespace-only entry becomes "", which
                // is stored but triggers neither a search nor a history entry.
                val query = intent.query.trim()
                updateState { it.copy(searchQuery = query) }
                if (query.isNotEmpty()) {
                    searchViewModel.submit(SearchEvent.OnSearch(query))
                    searchHistoryViewModel.submit(SearchHistoryAction.OnAddItem(query))
                }
            }
        }
    }

    /**
     * Rebuilt for each state. The hint is looked up on every build, and onTextFieldPressed
     * captures the query of that particular build.
     */
    override fun buildViewState(currentState: SearchScreenModelState): SearchScreenViewState {
        return SearchScreenViewState(
            commonViewState = currentState.childrenViewState,
            searchBarViewState = SwiftlySearchBarViewState(
                text = currentState.searchQuery,
                hint = viewModelDependencies.stringProvider.getString(StringResourceKey.search_bar_default_hint),
                style = ToolbarStyle.TopBar,
                onValueChanged = ::onSearchQueryChanged,
                onFocusChanged = { emitFocusChanged(it) },
                onTextFieldPressed = { onSearchFieldFocused(currentState.searchQuery) },
                onClearTextIconClicked = { clearSearchQuery(it) },
                onCancelPressed = { onSearchCancelled(it) },
                onSearch = { submitSearchQuery(it) }
            )
        )
    }

    private fun emitFocusChanged(isFocused: Boolean) {
        emit(SearchScreenUiEvent.OnSearchFocusChanged(isFocused))
    }

    /**
     * Pressing the text field switches navigation to Active.
     */
    private fun onSearchFieldFocused(query: String) {
        navigate(NavigationEvent.Active)
    }

    /**
     * Clearing goes through the normal text-change path, so results and errors are hidden and
     * history is shown.
     */
    private fun clearSearchQuery(query: String) {
        onSearchQueryChanged("")
    }

    private fun submitSearchQuery(query: String) {
        emit(SearchScreenUiEvent.OnSearchPressed(query))
    }

    /**
     * Cancelling switches navigation to Inactive and leaves the query in state.
     */
    private fun onSearchCancelled(query: String) {
        navigate(NavigationEvent.Inactive)
    }

    /**
     * Typing updates state directly rather than through an intent. "" submits
     * OnHideResultsAndError and OnShowHistory(true). "mi" submits only OnShowHistory(false), so
     * earlier results stay until a new search.
     */
    private fun onSearchQueryChanged(query: String) {
        updateState {
            it.withQueryString(query)
        }

        val isEmpty = query.isEmpty()
        if (isEmpty) {
            searchViewModel.submit(SearchEvent.OnHideResultsAndError)
        }
        searchHistoryViewModel.submit(SearchHistoryAction.OnShowHistory(isEmpty))
    }

    /**
     * Changes only searchQuery and keeps both shared states.
     */
    private fun SearchScreenModelState.withQueryString(query: String) = copy(searchQuery = query)

}
