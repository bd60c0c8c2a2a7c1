package app.coupons

import app.viewmodel.ModelState2
import coupons.CouponsScreenState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

/**
 * Model state for the coupons and rebates list screen.
 *
 * @property screenCouponState the coupon state of the screen.
 * @property couponsAndRebatesListViewState the view state of the coupons and rebates list.
 * @property commonState inherited.
 * @property childrenViewState inherited.
 */
data class CouponsAndRebatesListScreenModelState(
    val screenCouponState: CouponsScreenState?,
    val couponsAndRebatesListViewState: CouponsAndRebatesListViewState?,
    override val commonState: CommonState = CommonState(),
    override val childrenViewState: CommonViewState = CommonViewState(),
) : ModelState2 {
    /**
     * Replaces only commonState and childrenViewState. The copy keeps screenCouponState and
     * couponsAndRebatesListViewState unchanged, including when they are null.
     */
    override fun withCommonState(commonState: CommonState) = copyWithCommon(commonState, childrenViewState)

    override fun withStates(common: CommonState, childrenViewState: CommonViewState) = copyWithCommon(common, childrenViewState)

    fun copyWithCommon(common: CommonState, childrenViewState: CommonViewState): CouponsAndRebatesListScreenModelState =
        copy(commonState = common, childrenViewState = childrenViewState)
}
