/*
 * Holds the composite category screen's state: the shared common state, the view state merged from
 * its children, and the screen view state copied from the category child.
 */
package coupons.category

import app.viewmodel.ModelState2
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

internal data class CouponCategoryCompositeModelState(
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
    val commonScreenViewState: CommonScreenViewState = CommonScreenViewState()
) : ModelState2 {
    /**
     * The cast throws ClassCastException if the inherited default returns another type.
     */
    override fun withCommonState(commonState: CommonState): CouponCategoryCompositeModelState =
        super.withCommonState(commonState) as CouponCategoryCompositeModelState

    /**
     * Replaces both shared states at once and keeps commonScreenViewState as it was.
     */
    override fun withStates(
        common: CommonState,
        childrenViewState: CommonViewState
    ): CouponCategoryCompositeModelState =
        copy(commonState = common, childrenViewState = childrenViewState)

    override fun withChildrenViewState(childrenViewState: CommonViewState): CouponCategoryCompositeModelState =
        super.withChildrenViewState(childrenViewState) as CouponCategoryCompositeModelState
}
