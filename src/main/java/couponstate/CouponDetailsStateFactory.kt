package couponstate

import app.coupons.details.CouponDetailsModelState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewState

/** The coupon details screen's state before its arguments arrive: nothing loaded, no offer yet. */
fun CouponDetailsStateFactory(isAuthenticated: Boolean) = CouponDetailsModelState(
    commonState = CommonState(),
    childrenViewState = CommonViewState(),
    couponId = "",
    couponDetails = null,
    isRebate = false,
    isCashOutMethodSet = null,
    authenticated = isAuthenticated,
    showBadge = false,
    shouldShowClippingSheet = false,
)
