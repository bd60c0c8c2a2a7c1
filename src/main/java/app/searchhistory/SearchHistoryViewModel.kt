/*
 * Drives the search history list. On start it loads stored queries from the interactor into the
 * model state. Actions then toggle the visibility flag, record queries and re-read the list. A
 * tapped row feeds its query back through sendIntent as OnItemClicked, which records it and emits
 * DidSearch. The view state shows the list only when the flag is set, the load has succeeded and
 * there are entries.
 */
package app.searchhistory

import app.core.logger
import app.outcome.Result2
import dispatchers.SingleThreadDispatcher
import app.search.SearchInteractor
import app.strings.StringResourceKey
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState

public class SearchHistoryViewModel(
    private val interactor: SearchInteractor,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
) : DataLoadViewModel<SearchHistoryArguments, SearchHistoryModelState, SearchHistoryAction, SearchHistoryScreenViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = SearchHistoryInitialState,
    viewModelDependencies = viewModelDependencies,
), SearchHistoryViewModelContract {
    // The history is fetched on every start (onStart), so the load itself has nothing to fetch.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    /**
     * Hands UI actions to sendIntent, the same path that row taps use.
     */
    fun submit(action: SearchHistoryAction) = sendIntent(action)

    public override fun onStart() {
        super.onStart()

        // Every start runs the fetch in a coroutine, so the history is read again each time.
        launch {
            fetchHistory()
        }
    }

    override suspend fun handleIntent(state: SearchHistoryModelState, action: SearchHistoryAction) {
        when (action) {
            is SearchHistoryAction.OnAddItem -> {
                // The list is hidden before the query is recorded, so it closes even if adding
                // fails.
                updateState { state -> state.copy(showHistory = false) }
                addQueryToHistory(action.query)
            }
            is SearchHistoryAction.OnItemClicked -> {
                // A failed add is only logged, so DidSearch below is still sent.
                addQueryToHistory(action.query)
                sendExternalEvent(SearchHistoryEffect.DidSearch(action.query))
                updateState { state -> state.copy(showHistory = false) }
            }
            is SearchHistoryAction.OnShowHistory -> {
                updateState { state -> state.copy(showHistory = action.showHistory) }
            }
        }
    }

    public override fun buildViewState(currentState: SearchHistoryModelState): SearchHistoryScreenViewState = SearchHistoryScreenViewState(
        commonViewState = toCommonViewState(
            state = currentState,
            stringProvider = viewModelDependencies.stringProvider,
        ),
        showHistory = currentState.shouldShowHistory(),
        historySectionViewState = SwiftlySectionViewState(
            headerText = viewModelDependencies.stringProvider.getString(StringResourceKey.search_history_header_text),
            sections = currentState.history.mapIndexed { index, item ->
                val isLastItem = index == currentState.history.lastIndex
                // The first element of each entry is both the row id and its label; the second is
                // not read. Only the last row has no divider, so with three entries rows 0 and 1
                // show one.
                SwiftlyRowViewState.WithChevron(
                    id = item.first,
                    icon = SemanticIcon.History,
                    labelText = item.first,
                    showDivider = !isLastItem,
                    tapAction = { query -> sendIntent(SearchHistoryAction.OnItemClicked(query)) },
                )
            },
        )
    )

    private suspend fun fetchHistory() = interactor
        .getHistory()
        .flatMapSuspend { history ->
            updateState { state ->
                state.copy(commonState = CommonState(dataLoadState = LoadState.Loaded), history = history)
            }
        }
        .recoverSuspend {
            logger.e { "Error getting search history" }
            // On failure the previous history and load state are kept, but the list is hidden.
            updateState { state -> state.copy(showHistory = false) }
        }

    private suspend fun addQueryToHistory(query: String) = interactor
        .addItemToHistory(query)
        .flatMapSuspend { updated ->
            if (updated) {
                // The list is read again only when the interactor reports that the store changed.
                fetchHistory()
            }
        }
        .recoverSuspend {
            logger.e { "Error adding search query to history" }
        }

    /**
     * All three must hold; for example, showHistory true with an empty history still hides the
     * section.
     */
    private fun SearchHistoryModelState.shouldShowHistory(): Boolean = showHistory == true &&
        commonState.dataLoadState == LoadState.Loaded &&
        history.isNotEmpty()
}
