package app.viewmodel

import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * A view model's own state. Its common part (load state, error, overlays) is managed by the base.
 */
interface ModelState {
    val commonState: CommonState

    fun withCommonState(commonState: CommonState): ModelState
}

/**
 * The state of a composite view model: its own common state and the common view state merged
 * from its children.
 */
interface ModelState2 : ModelState {
    val childrenViewState: CommonViewState

    fun withStates(common: CommonState, childrenViewState: CommonViewState): ModelState2

    override fun withCommonState(commonState: CommonState): ModelState = withStates(commonState, childrenViewState)

    fun withChildrenViewState(childrenViewState: CommonViewState): ModelState2 = withStates(commonState, childrenViewState)
}

/**
 * Creates a view model's first model state.
 */
fun interface CashOutMethodsModelStateFactoryContract {
    fun createInitialState(): ModelState
}

typealias ModelStateFactory = CashOutMethodsModelStateFactoryContract

typealias ViewModelState = ModelState

/**
 * The outcome of a tracked load.
 */
enum class DataStatus {
    Loaded,
    Failed,
    Cancelled,
}
