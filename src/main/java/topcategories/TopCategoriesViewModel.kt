/*
 * Loads up to ten top categories for the configured category ids and the user's home store, and
 * shows them as a tile collection. setArguments stores the ids and starts one collection of the
 * home store flow, whose collector copies the store id into the model state. fetchData reads the
 * ids and store id from the current state, queries the taxonomy interactor and saves the result.
 * buildViewState turns the load state and categories into placeholder, hidden or filled tiles. A
 * tile tap logs an analytics event before sending the selection action.
 */
package topcategories

import app.analytics.events.TopCategoryTap
import app.strings.StringResourceKey
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyTileCollectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTileViewState
import homestore.UserHomeStoreInteractorContract
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import retail.store.StoreDetailV2
import taxonomy.TaxonomyInteractor

/**
 * ViewModel for handling top categories logic and data updates.
 */
class TopCategoriesViewModel(
    private val taxonomyInteractor: TaxonomyInteractor,
    private val userHomeStoreInteractor: UserHomeStoreInteractorContract,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies
) : DataLoadViewModel<TopCategoriesArgs, TopCategoriesModelState, TopCategoriesAction, TopCategoriesViewState>(
    initialState = TopCategoriesModelState(),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies
), TopCategoriesContract {

    /**
     * Set on the first setArguments call so that later calls update the ids without starting a
     * second home store collection.
     */
    private var isCollectingHomeStore = false

    override fun setArguments(args: TopCategoriesArgs) {
        super.setArguments(args)
        // Category ids are replaced on every call, even when the home store collection is already
        // running.
        updateState { state -> state.copy(categoryIds = args.categoryIds) }
        if (!isCollectingHomeStore) {
            isCollectingHomeStore = true
            launch {
                userHomeStoreInteractor.load().collect(StoreIdCollector())
            }
        }
    }

    /**
     * Queries with the stored ids and store id, keeps at most ten non-null categories on success,
     * and maps the result to Unit so only success or failure reaches the caller.
     */
    override suspend fun fetchData(forceRefresh: Boolean) = taxonomyInteractor.getTopCategories(
        requireNotNull(currentState().categoryIds),
        currentState().storeId
    ).onSuccess { categories ->
        updateState { state ->
            state.copy(topCategories = categories.filterNotNull().take(10))
        }
    }.map { }

    override suspend fun handleIntent(state: TopCategoriesModelState, action: TopCategoriesAction) {
        when (action) {
            is TopCategoriesAction.OnTopCategorySelected -> {
                val selectedCategory = state.topCategories.firstOrNull { it.id == action.categoryId }
            }
        }
    }

    override fun buildViewState(currentState: TopCategoriesModelState): TopCategoriesViewState {
        // Shows placeholder tiles while loading has not started or is still in progress; once
        // loading has finished, an empty category list yields null and hides the section.
        val topCategoriesViewState = if (currentState.commonState.dataLoadState != LoadState.Initialized &&
            currentState.commonState.dataLoadState !is LoadState.Loading
        ) {
            if (currentState.topCategories.isEmpty()) {
                null
            } else {
                SwiftlyTileCollectionViewState(
                    title = viewModelDependencies.stringProvider.getString(StringResourceKey.product_top_categories_title),
                    categories = currentState.topCategories.map { category -> SwiftlyTileViewState.fromTaxonomy(category) },
                    onCategoryClicked = ::onTopCategoryClicked
                )
            }
        } else {
            SwiftlyTileCollectionViewState.createPlaceholder()
        }
        return TopCategoriesViewState(
            commonViewState = toCommonViewState(currentState, stringProvider = viewModelDependencies.stringProvider),
            topCategoriesViewState = topCategoriesViewState
        )
    }

    /**
     * Mirrors the home store flow into the state's store id; a null store clears it.
     */
    private inner class StoreIdCollector : FlowCollector<StoreDetailV2?> {

        override suspend fun emit(value: StoreDetailV2?) {
            // Update only when the store changed or no home store is set
            if (currentState().storeId != value?.storeId || value == null) {
                this@TopCategoriesViewModel.updateState { state ->
                    state.copy(
                        storeId = value?.storeId
                    )
                }
            }
        }
    }

    /**
     * Logs the tap with the category id and its position, then sends the selection action to
     * handleIntent.
     */
    private fun onTopCategoryClicked(
        categoryId: String,
        idx: Int
    ) = viewModelDependencies.logger.logEvent(
        TopCategoryTap(
            categoryId = categoryId,
            position = idx
        )
    ).also {
        sendIntent(TopCategoriesAction.OnTopCategorySelected(categoryId))
    }
}
