package app.category2

import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelAction
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.ui.componentCore.SwiftlyCategoryGridViewState
import com.caltano.platform.ui.componentCore.SwiftlyTileViewState
import data.DataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import taxonomy.TaxonomyInteractor

/**
 * This VM loads directly from the taxonomy.
 */
class CategoryListViewModel(
    private val taxonomyInteractor: TaxonomyInteractor,
    private val userHomeStoreInteractor: DataSource,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
) : DataLoadViewModel<CategoryListModelState>(
    singleThreadDispatcher = singleThreadDispatcher,
    navigationEventDataFlow = RewardsInteractor,
    viewModelDependencies = viewModelDependencies
), CommonViewStateSerializer {

    override fun onArgs(args: ScreenArguments) {
        // Throws ClassCastException if the arguments are not CategoryListArguments.
        initialize(args as CategoryListArguments)
    }

    override suspend fun reduce(
        state: CategoryListModelState,
        action: ViewModelAction
    ) {
        // Throws ClassCastException for any action that is not a CategoryListAction.
        processIntent(state, action as CategoryListAction)
    }

    /**
     * Categories are replaced only on success; a failed fetch leaves the previous list. storeId
     * may still be null here.
     */
    override suspend fun fetchData(force: Boolean) =
        taxonomyInteractor.getTaxonomyNodes(
            viewModelDependencies.appConfigurationProvider.appConfiguration.getProductCategoryMenuNodeId(),
            modelState.storeId,
            force,
        ).onSuccess { categories ->
            updateModelState { withNonNullCategories(categories, it) }
        }

    suspend fun processIntent(
        state: CategoryListModelState,
        action: CategoryListAction
    ) {
        // No action changes the category list state.
    }

    fun initialize(args: CategoryListArguments) {
        // Calls the base onArgs directly, because this class's override routes back here.
        super.onArgs(args)
        launchInScope {
            userHomeStoreInteractor.load().collect { homeStore ->
                if (this@CategoryListViewModel.modelState.storeId != homeStore?.storeId || homeStore == null) {
                    this@CategoryListViewModel.updateModelState { it.copy(storeId = homeStore?.storeId) }
                }
            }
        }
    }

    override fun toViewState(currentState: CategoryListModelState): CategoryListViewState {
        val state = currentState.commonState.dataLoadState

        // Loaded shows real tiles, Initialized and Loading show a placeholder grid, and any other
        // state shows no grid.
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
                modelState = currentState,
                viewModelHost = this,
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

    private fun onCategoryTapped(categoryId: String): Job? {
        // An id missing from productCategories dispatches nothing and returns null.
        val category = modelState.productCategories.find { it.categoryId == categoryId }
        return category?.let {
            dispatchNavigation(CategoryNavigationEvent(menuNodeId = it.menuNodeId, categoryId = it.categoryId))
        }
    }

    private fun withNonNullCategories(
        categories: List<ProductCategoryLeaf?>,
        state: CategoryListModelState
    ): CategoryListModelState {
        // Drops null leaves, so [a, null, b] becomes [a, b].
        return state.copy(productCategories = categories.filterNotNull())
    }
}
