package app.coupons3

import app.outcome.Result2
import com.caltano.platform.domain.loyalty.models.coupons.CouponCategory
import com.caltano.platform.swiftlyservice.loyalty.model.CouponOrderingDisplay
import com.caltano.platform.ui.loyalty.coupons.model.StatefulClippableOffer

/** The shopper's coupons as the wallet loads them, and a coupon by id and its clip, as the coupon details screen calls them. */
interface CouponsInteractor {
    suspend fun loadCoupons(forceRefresh: Boolean): Result2<Int>

    suspend fun getCoupon(couponId: String): Result2<StatefulClippableOffer>

    suspend fun clipCoupon(couponId: String, clippingId: String): Result2<Unit>

    /** The coupons of a category (all of them for null), in the given ordering, with the orderings the platform offers. */
    /** The taxonomy's coupon categories, in their order. */
    suspend fun getCouponCategories(): Result2<List<CouponCategory>>

    suspend fun listCoupons(categoryId: String?, ordering: String?): Result2<Pair<List<StatefulClippableOffer>, List<CouponOrderingDisplay>>>
}
