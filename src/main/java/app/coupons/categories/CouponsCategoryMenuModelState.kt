/*
 * Holds the coupon category menu's model state: the shared common and children view states, plus
 * the loaded categories and whether the clipped-coupons button shows. Its with-methods return
 * updated copies typed as this class, so callers keep the concrete state after changing either
 * shared part.
 */
package app.coupons.categories

import app.viewmodel.ModelState2
import com.caltano.platform.domain.loyalty.models.coupons.CouponCategory
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

data class CouponsCategoryMenuModelState(
    override val commonState: CommonState,
    override val childrenViewState: CommonViewState,
    val categories: List<CouponCategory>,
    val showUserClippedButton: Boolean,
) : ModelState2 {

    /**
     * Casts the inherited default result back to this type; the cast throws ClassCastException if
     * that result is of another class.
     */
    override fun withCommonState(commonState: CommonState): CouponsCategoryMenuModelState =
        super.withCommonState(commonState) as CouponsCategoryMenuModelState

    override fun withChildrenViewState(childrenViewState: CommonViewState): CouponsCategoryMenuModelState =
        super.withChildrenViewState(childrenViewState) as CouponsCategoryMenuModelState

    override fun withStates(common: CommonState, childrenViewState: CommonViewState) = withCommonStateAndChildrenViewState(common, childrenViewState)

    /**
     * Replaces both shared states in one copy, leaving the categories and the button flag
     * unchanged.
     */
    fun withCommonStateAndChildrenViewState(
        common: CommonState,
        childrenViewState: CommonViewState
    ): CouponsCategoryMenuModelState {
        return copy(
            commonState = common,
            childrenViewState = childrenViewState
        )
    }
}
