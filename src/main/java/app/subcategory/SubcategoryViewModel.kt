/*
 * Loads the subcategories of a top-level category for a store and turns them into a
 * tile-collection view state. setArguments has to run first: it puts the category id, store id and
 * title into state, then follows the user's home store so storeId tracks it. fetchData streams
 * subcategories into state. buildViewState shows placeholder tiles while loading, nothing when the
 * list is empty, and real tiles otherwise. A tile tap logs an analytics event and is sent back as
 * an intent, and handleIntent then emits an external selection event that carries the display
 * name.
 */
package app.subcategory

import app.analytics.events.TopCategoryTap
import app.strings.StringResourceKey
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyTileCollectionViewState
import app.outcome.Result2
import homestore.UserHomeStoreInteractorContract
import kotlinx.coroutines.CoroutineDispatcher
import retail.store.StoreDetailV2
import taxonomy.TaxonomyInteractor

class SubcategoryViewModel(
    private val taxonomyInteractor: TaxonomyInteractor,
    private val userHomeStoreInteractor: UserHomeStoreInteractorContract,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
) : DataLoadViewModel<SubcategoryArguments, SubcategoryListModelState, SubcategoryAction, SubcategoryListViewState>(
    initialState = SubcategoryListModelState(),
    viewModelDependencies = viewModelDependencies,
    singleThreadDispatcher = singleThreadDispatcher
),
    SubcategoryListViewModel {

    /**
     * Collect suspends until the subcategory stream completes, so success is returned only after
     * every emission has been written to state.
     */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> {
        taxonomyInteractor.loadSubcategories(
            topLevelCategoryId = requireNotNull(currentState().categoryId),
            storeId = currentState().storeId,
            forceRefresh = forceRefresh
        ).collect { subcategories ->
            updateState { it.copy(subcategories = subcategories.filterNotNull()) }
        }
        return Result2.Success(Unit)
    }

    // Click Action Handling
    private fun onSubCategoryClicked(id: String, index: Int) {
        viewModelDependencies.logger.logEvent(
            TopCategoryTap(
                id,
                index
            )
        )
        sendIntent(SubcategoryAction.OnSubcategorySelected(id))
    }

    override suspend fun handleIntent(
        state: SubcategoryListModelState,
        action: SubcategoryAction
    ) {
        // If the id matches no loaded subcategory, the event carries an empty display name.
        return when (action) {
            is SubcategoryAction.OnSubcategorySelected -> sendExternalEvent(SubcategoryListEvent.DidSelectSubcategory(
                action.subcategoryId, state.subcategories.firstOrNull { it.id == action.subcategoryId }?.displayName.orEmpty()))
        }
    }

    override fun buildViewState(currentState: SubcategoryListModelState): SubcategoryListViewState {
        val subcategoriesViewState = when (currentState.commonState.dataLoadState) {
            // Initialized and Loading both show placeholder tiles, and every other load state
            // falls through to the loaded data.
            LoadState.Initialized, is LoadState.Loading -> {
                SwiftlyTileCollectionViewState.createPlaceholder()
            }
            else -> {
                // Null hides the tile collection once loading has ended with no subcategories.
                if (currentState.subcategories.isEmpty()) {
                    null
                } else {
                    // Each tile tap passes the subcategory id and its index to
                    // onSubCategoryClicked.
                    SwiftlyTileCollectionViewState(
                        title = viewModelDependencies.stringProvider.getString(
                            StringResourceKey.product_merchandised_shop_subcategories_title
                        ),
                        categories = currentState.subcategories.map { it.toSwiftlyTileCategory() },
                        onCategoryClicked = ::onSubCategoryClicked
                    )
                }
            }
        }

        val common = toCommonViewState(
            currentState,
            viewModelDependencies.stringProvider
        )
        return SubcategoryListViewState(common, subcategoriesViewState)
    }

    override fun setArguments(args: SubcategoryArguments) {
        super.setArguments(args)

        // The arguments destructure in component order as category id, store id and display title.
        // requireNotNull throws if the category id is null.
        updateState { state ->
            val (categoryId, storeId, displayTitle) = args
            // A fresh CommonState holding only the display title replaces whatever common state
            // was there before.
            state.copy(
                categoryId = requireNotNull(categoryId),
                storeId = storeId,
                commonState = CommonState(displayTitle = displayTitle)
            )
        }

        // Keep the store id in sync with the user's home store
        launch {
            // The state is updated when the home store's id differs from the current one or when
            // the store is null, so a null store clears storeId.
            userHomeStoreInteractor.load().collect { store ->
                if (currentState().storeId != store?.storeId || store == null) {
                    updateState { it.copy(storeId = store?.storeId) }
                }
            }
        }
    }
}
