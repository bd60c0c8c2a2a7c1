/*
 * Loads deals through the interactor, keeps their distinct category names in the model state, and
 * turns that state into a view state whose list starts with an "All" entry followed by those
 * categories. A selection intent stores the chosen id and emits an external event carrying the
 * mapped category. buildViewState hands every state to reduce, which resolves the stored id
 * against the list it has just built.
 */
package deals.categories

import app.outcome.Result2
import app.viewmodel.ViewModelDependencies
import category.DealCategory2
import category.mapToCategory
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.toCommonViewState
import dispatchers.SingleThreadDispatcher
import deals.DealsInteractor

class DealsCategoriesViewModel(
    private val interactor: DealsInteractor,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
) : DataLoadViewModel<DealsCategoriesArguments, DealsCategoriesModelState, DealsCategoriesViewModelIntent, DealsCategoriesViewState>(
    singleThreadDispatcher,
    DealsCategoriesModelState(),
    viewModelDependencies
), DealsCategoriesContract {

    // The categories are the names the deals are listed under, in the order they first appear.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> {
        // For deals with display names [A, B] and [B, C], flatMap gives [A, B, B, C] and distinct
        // keeps [A, B, C], in first-seen order.
        return interactor.fetchAllDeals(forceRefresh).map { deals ->
            updateState { it.copy(categories = deals.flatMap { deal -> deal.categoryDisplayNames }.distinct()) }
        }
    }

    // A chosen category is selected here and passed on to the deals composite.
    override suspend fun handleIntent(state: DealsCategoriesModelState, intent: DealsCategoriesViewModelIntent) {
        when (intent) {
            is DealsCategoriesViewModelIntent.CategorySelected -> {
                // The id is stored before the event goes out, so the state already holds the same
                // id the event carries.
                updateState { it.copy(selectedCategoryId = intent.categoryId) }
                sendExternalEvent(DealsCategoriesEvent.CategorySelected(intent.categoryId.mapToCategory()))
            }
        }
    }

    fun reduce(currentState: DealsCategoriesModelState): DealsCategoriesViewState {
        val allCategory = listOf(DealCategory2.allCategory())
        val categories = currentState.categories.map { it.mapToCategory() }
        // The "All" entry is always first, so the list has one entry even before any categories
        // load.
        val list = allCategory + categories
        // The selection is the first list entry whose id() equals selectedCategoryId; a null id,
        // or one that matches no entry, gives null.
        return DealsCategoriesViewState(
            toCommonViewState(currentState, viewModelDependencies.stringProvider),
            list,
            currentState.selectedCategoryId?.let { selectedId -> list.firstOrNull { it.id() == selectedId } }
        )
    }

    override fun buildViewState(state: DealsCategoriesModelState): DealsCategoriesViewState =
        reduce(state)
}
