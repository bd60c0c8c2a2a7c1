package topcategories

import app.analytics.events.TopCategoryTapEvent
import app.strings.StringResourceKey
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyTileCollectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTileViewState
import data.DataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import retail.store.StoreDetailV2
import taxonomy.TaxonomyInteractor

/**
 * ViewModel for handling top categories logic and data updates.
 */
class TopCategoriesViewModel(
    private val taxonomyInteractor: TaxonomyInteractor,
    private val userHomeStoreInteractor: DataSource<StoreDetailV2>,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies
) : DataLoadViewModel<TopCategoriesModelState, TopCategoriesViewState, TopCategoriesAction, TopCategoriesArgs>(
    initialState = TopCategoriesModelState(),
    dispatcher = singleThreadDispatcher,
    dependencies = viewModelDependencies
), TopCategoriesContract {

    /**
     * Stores the requested category ids before observing the home store, so any fetch reads them
     * from state.
     */
    override fun onInit(args: TopCategoriesArgs) {
        super.onInit(args)
        applyStateReducer { state -> state.copy(categoryIds = args.categoryIds) }
        launch {
            userHomeStoreInteractor.observe().collect(StoreIdCollector())
        }
    }

    /**
     * Only success updates state, so a failure leaves the previous list. Nulls are dropped before
     * the cap: with 12 results, one null, the first 10 of the 11 non-null are kept.
     */
    override suspend fun fetchData(forceRefresh: Boolean) = taxonomyInteractor.getTopCategories(
        requireNotNull(currentState.categoryIds),
        currentState.storeId
    ).onSuccess { categories ->
        applyStateReducer { state ->
            state.copy(topCategories = categories.filterNotNull().take(10))
        }
    }

    override suspend fun handleAction(state: TopCategoriesModelState, action: TopCategoriesAction) {
        when (action) {
            is TopCategoriesAction.OnTopCategorySelected -> {
                val selectedCategory = state.topCategories.firstOrNull { it.id == action.categoryId }
            }
        }
    }

    override fun buildViewState(currentState: TopCategoriesModelState): TopCategoriesViewState {
        // Shows loading tiles until a load has left the Initialized and Loading states.
        val topCategoriesViewState = if (currentState.commonState.loadState != LoadState.Initialized &&
            currentState.commonState.loadState !is LoadState.Loading
        ) {
            // An empty result after loading yields null rather than an empty tile collection.
            if (currentState.topCategories.isEmpty()) {
                null
            } else {
                SwiftlyTileCollectionViewState(
                    title = viewModelDependencies.stringProvider.getString(StringResourceKey.product_top_categories_title),
                    tiles = currentState.topCategories.map { category -> SwiftlyTileViewState.fromTaxonomy(category) },
                    onTileClick = ::onTopCategoryClicked
                )
            }
        } else {
            SwiftlyTileCollectionViewState.loading()
        }
        return TopCategoriesViewState(
            commonViewState = toCommonViewState(currentState, stringProvider = viewModelDependencies.stringProvider),
            topCategoriesViewState = topCategoriesViewState
        )
    }

    /**
     * Copies the home store id into state as the store changes.
     */
    private inner class StoreIdCollector : FlowCollector<StoreDetailV2?> {

        /**
         * A null store always rewrites storeId to null. A non-null store writes only when its id
         * differs.
         */
        override suspend fun emit(value: StoreDetailV2?) {
            // Update only when the store changed or no home store is set
            if (currentState.storeId != value?.storeId || value == null) {
                this@TopCategoriesViewModel.applyStateReducer { state ->
                    state.copy(
                        storeId = value?.storeId
                    )
                }
            }
        }
    }

    /**
     * Logs the tap with its position before sending the selection action.
     */
    private fun onTopCategoryClicked(
        categoryId: String,
        idx: Int
    ) = viewModelDependencies.logger.log(
        TopCategoryTapEvent(
            categoryId = categoryId,
            index = idx
        )
    ).also {
        send(TopCategoriesAction.OnTopCategorySelected(categoryId))
    }
}
