package app.coupons

import com.caltano.platform.swiftlyservice.loyalty.model.CouponOrderingDisplay
import com.caltano.platform.ui.loyalty.coupons.model.StatefulClippableOffer
import couponsui.CouponUiState

/** A coupon of the coupons list: the offer that the coupon routes give. */
typealias CouponUIModel = StatefulClippableOffer

/** The clip state the coupons list keeps for a coupon, by its id. */
typealias UiCouponModel = CouponUiState

/** An ordering that the platform offers for a coupons list. */
typealias CouponsOrdering = CouponOrderingDisplay
