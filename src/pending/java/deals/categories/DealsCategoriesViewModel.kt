package deals.categories

import app.outcome.Result2
import app.viewmodel.ScreenViewState
import app.viewmodel.ViewModelAction
import app.viewmodel.ViewModelDependencies
import app.viewmodel.ViewModelState
import category.DealCategory2
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.toCommonViewState
import dispatch.SingleThreadDispatcher
import interactor.DealsInteractor

class DealsCategoriesViewModel(
    private val interactor: DealsInteractor,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
) : DataLoadViewModel(
    singleThreadDispatcher,
    { DealsCategoriesModelState() },
    viewModelDependencies
), CommonViewStateSerializer {

    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit, Unit> {
        return Result2.Failure(Unit)
    }

    override suspend fun awaitLoadRequest() {}
    override suspend fun awaitRefresh() {}
    override suspend fun awaitLoadedState() {}

    // The casts assume only DealsCategoriesModelState and DealsCategoriesViewModelIntent reach
    // here; any other type throws ClassCastException.
    override suspend fun process(state: ViewModelState, action: ViewModelAction): ViewModelState =
        reduceState(state as DealsCategoriesModelState, action as DealsCategoriesViewModelIntent)

    // No intent has a branch here, so every intent ends in NoWhenBranchMatchedException.
    suspend fun reduceState(state: DealsCategoriesModelState, intent: DealsCategoriesViewModelIntent): ViewModelState {
        throw NoWhenBranchMatchedException()
    }

    fun reduce(currentState: DealsCategoriesModelState): DealsCategoriesViewState {
        // The "all" entry always comes first, even when the state has no categories.
        val allCategory = listOf(DealCategory2.allCategory())
        val categories = currentState.categories.map { it.mapToCategory() }
        val list = allCategory + categories
        // The selection is looked up in the full list, including the "all" entry; a null id or an
        // id with no match gives no selection.
        return DealsCategoriesViewState(
            toCommonViewState(currentState, viewModelDependencies.stringProvider),
            list,
            currentState.selectedCategoryId?.let { selectedId -> list.firstOrNull { it.id() == selectedId } }
        )
    }

    override fun toViewState(state: ViewModelState): ScreenViewState =
        reduce(state as DealsCategoriesModelState)
}
