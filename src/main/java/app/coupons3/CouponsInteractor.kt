package app.coupons3

import app.outcome.Result2
import com.caltano.platform.ui.loyalty.coupons.model.StatefulClippableOffer

/** A coupon by id and its clip, as the coupon details screen calls them. */
interface CouponsInteractor {
    suspend fun getCoupon(couponId: String): Result2<StatefulClippableOffer>

    suspend fun clipCoupon(couponId: String, clippingId: String): Result2<Unit>
}
