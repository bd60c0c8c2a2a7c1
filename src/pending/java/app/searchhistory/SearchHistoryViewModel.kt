package app.searchhistory

import app.core.logger
import app.dispatchers.SingleThreadDispatcher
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
) : DataLoadViewModel<SearchHistoryModelState, SearchHistoryScreenViewState, SearchHistoryAction, SearchHistoryEffect>(
    dispatcher = singleThreadDispatcher,
    initialState = SearchHistoryInitialState,
    dependencies = viewModelDependencies,
), SearchHistoryViewModelContract {
    public override fun onStart() {
        super.onStart()

        // Runs on every start; the fetch result sets the load state.
        launchInStateScope {
            fetchHistory()
        }
    }

    override suspend fun SearchHistoryModelState.reduce(action: SearchHistoryAction) {
        when (action) {
            is SearchHistoryAction.OnAddItem -> {
                // Hide the list before storing, so it closes without waiting for the add and
                // refetch.
                updateState { state -> state.copy(showHistory = false) }
                addQueryToHistory(action.query)
            }
            is SearchHistoryAction.OnItemClicked -> {
                // The query is stored and history refetched before DidSearch is sent; a storage
                // failure is only logged, so the search still goes ahead.
                addQueryToHistory(action.query)
                sendExternalEvent(SearchHistoryEffect.DidSearch(action.query))
                updateState { state -> state.copy(showHistory = false) }
            }
            is SearchHistoryAction.OnShowHistory -> {
                updateState { state -> state.copy(showHistory = action.showHistory) }
            }
        }
    }

    public override fun toViewState(currentState: SearchHistoryModelState): SearchHistoryScreenViewState = SearchHistoryScreenViewState(
        commonViewState = toCommonViewState(
            state = currentState,
            stringProvider = viewModelDependencies.stringProvider,
        ),
        showHistory = currentState.shouldShowHistory(),
        historySectionViewState = SwiftlySectionViewState(
            headerText = viewModelDependencies.stringProvider.getString(StringResourceKey.search_history_header_text),
            children = currentState.history.mapIndexed { index, item ->
                val isLastItem = index == currentState.history.lastIndex
                // Every row but the last gets a divider; a tap sends the row's query back as
                // OnItemClicked.
                SwiftlyRowViewState.WithChevron(
                    text = item.first,
                    icon = SemanticIcon.History,
                    accessibilityText = item.first,
                    hasDivider = !isLastItem,
                    onClick = { query -> submitAction(SearchHistoryAction.OnItemClicked(query)) },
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
            // A failed fetch never marks the state Loaded, so history stays hidden until a later
            // fetch succeeds.
            logger.error { "Error getting search history" }
            updateState { state -> state.copy(showHistory = false) }
        }

    private suspend fun addQueryToHistory(query: String) = interactor
        .addItemToHistory(query)
        .flatMapSuspend { updated ->
            if (updated) {
                // Refetch only when the interactor reports an update; otherwise the current list
                // is kept.
                fetchHistory()
            }
        }
        .recoverSuspend {
            logger.error { "Error adding search query to history" }
        }

    /**
     * History shows only when requested, loaded and non-empty, so OnShowHistory(true) before the
     * first successful fetch shows nothing.
     */
    private fun SearchHistoryModelState.shouldShowHistory(): Boolean = showHistory == true &&
        commonState.dataLoadState == LoadState.Loaded &&
        history.isNotEmpty()
}
