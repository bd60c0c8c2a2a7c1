/*
 * Drives a category grid screen loaded straight from taxonomy nodes. initialize stores the
 * arguments and starts watching the user's home store, writing its id into state. fetchData reads
 * that id to request the configured category menu node and stores the non-null results.
 * buildViewState maps the load state to a filled grid, a placeholder or no grid, and tapping a
 * tile sends an external press event.
 */
package app.category2

import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelAction
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.ui.componentCore.SwiftlyCategoryGridViewState
import com.caltano.platform.ui.componentCore.SwiftlyTileViewState
import homestore.UserHomeStoreInteractorContract
import app.outcome.Result2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import taxonomy.TaxonomyInteractor

/**
 * This VM loads directly from the taxonomy.
 */
class CategoryListViewModel(
    private val taxonomyInteractor: TaxonomyInteractor,
    private val userHomeStoreInteractor: UserHomeStoreInteractorContract,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
) : DataLoadViewModel<CategoryListArguments, CategoryListModelState, CategoryListAction, CategoryListViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = CategoryListModelState(),
    viewModelDependencies = viewModelDependencies
), CategoryListContract {

    override fun setArguments(args: CategoryListArguments) {
        initialize(args as CategoryListArguments)
    }

    override suspend fun handleIntent(
        state: CategoryListModelState,
        action: CategoryListAction
    ) {
        // processIntent ignores every action, so intents never alter this state.
        processIntent(state, action as CategoryListAction)
    }

    /**
     * Requests the configured category menu node for the current store id, passing force through.
     * On success the null-filtered list replaces productCategories, and map discards the value so
     * callers see only success or failure.
     */
    override suspend fun fetchData(force: Boolean): Result2<Unit> =
        taxonomyInteractor.getTaxonomyNodes(
            viewModelDependencies.appConfigurationProvider.productsConfiguration.productCategoryMenuNodeId,
            currentState().storeId,
            force,
        ).onSuccess { categories ->
            updateState { withNonNullCategories(categories, it) }
        }.map { }

    suspend fun processIntent(
        state: CategoryListModelState,
        action: CategoryListAction
    ) {
        // No action changes the category list state.
    }

    /**
     * The arguments reach the base class before the home store collection starts, and the launched
     * coroutine keeps collecting for as long as the load flow emits.
     */
    fun initialize(args: CategoryListArguments) {
        super.setArguments(args)
        launch {
            userHomeStoreInteractor.load().collect { homeStore ->
                if (this@CategoryListViewModel.currentState().storeId != homeStore?.storeId || homeStore == null) {
                    // Writes only when the id has changed or the home store is null. With a null
                    // home store, storeId is set to null even when it already was.
                    this@CategoryListViewModel.updateState { it.copy(storeId = homeStore?.storeId) }
                }
            }
        }
    }

    override fun buildViewState(currentState: CategoryListModelState): CategoryListViewState {
        val state = currentState.commonState.dataLoadState

        // Loaded gives one tile per category, Initialized or Loading gives placeholder tiles, and
        // any other load state leaves categoryGridViewState null.
        val gridViewState: SwiftlyCategoryGridViewState? = when (state) {
            LoadState.Loaded -> {
                SwiftlyCategoryGridViewState(
                    categories = buildCategoryItems(currentState),
                    onClick = this::onCategoryTapped,
                )
            }
            is LoadState.Initialized,
            is LoadState.Loading -> SwiftlyCategoryGridViewState.createPlaceholder()
            else -> null
        }

        return CategoryListViewState(
            commonViewState = CommonViewStateMapper.toCommonViewState(
                currentState = currentState,
                viewModel = this,
                stringProvider = viewModelDependencies.stringProvider
            ),
            categoryGridViewState = gridViewState
        )
    }

    private fun buildCategoryItems(state: CategoryListModelState): List<SwiftlyTileViewState> {
        return state.productCategories.map { category ->
            SwiftlyTileViewState.Companion.category(category = category)
        }
    }

    /**
     * Looks the tapped id up in the current state; an id not in productCategories yields null and
     * sends no event.
     */
    private fun onCategoryTapped(categoryId: String): Unit? {
        val category = currentState().productCategories.find { it.categoryId == categoryId }
        return category?.let {
            sendExternalEvent(CategoryListAction.DidUserPressCategory(categoryId = it.categoryId, categoryName = it.displayName))
        }
    }

    private fun withNonNullCategories(
        categories: List<ProductCategoryLeaf?>,
        state: CategoryListModelState
    ): CategoryListModelState {
        return state.copy(productCategories = categories.filterNotNull())
    }
}
