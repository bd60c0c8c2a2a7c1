package app.viewmodel

import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * A composite's model state that replaces its two shared parts with copyWith.
 */
interface CompositeWidgetModelState<T : CompositeWidgetModelState<T>> : ModelState2 {
    fun copyWith(commonState: CommonState, childrenViewState: CommonViewState): T

    /** Takes the shared parts in the way the state chooses (the coupons list keeps its own load state). */
    fun mergeCommonState(common: CommonState, childrenViewState: CommonViewState): T = copyWith(common, childrenViewState)

    override fun withCommonState(commonState: CommonState): T = copyWith(commonState, childrenViewState)

    override fun withStates(common: CommonState, childrenViewState: CommonViewState): T = copyWith(common, childrenViewState)
}
