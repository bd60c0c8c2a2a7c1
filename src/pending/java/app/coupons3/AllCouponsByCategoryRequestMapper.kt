/*
 * Merges single-category coupon requests into one batched request, then cuts each request's share
 * from the batched result: toBatchedArguments builds the batch, and apply filters the shared
 * CouponListInfo for one single request.
 */
package app.coupons3

import app.coupons4.Coupon
import app.coupons4.CouponListInfo
import app.outcome.Result2

class AllCouponsByCategoryRequestMapper :
    CategoryCouponsMultiplexer<AllCouponsByCategoryBatchedRequestArguments, AllCouponsByCategorySingleRequestArguments, CouponListInfo, CouponListInfo> {

    override fun apply(
        t: Result2<AllCouponsByCategoryBatchedRequestArguments, CouponListInfo>,
        r: AllCouponsByCategorySingleRequestArguments,
    ): Result2<AllCouponsByCategoryBatchedRequestArguments, CouponListInfo> {
        return applyCategoryFilter(t, r)
    }

    fun applyCategoryFilter(
        data: Result2<AllCouponsByCategoryBatchedRequestArguments, CouponListInfo>,
        arg: AllCouponsByCategorySingleRequestArguments,
    ): Result2<AllCouponsByCategoryBatchedRequestArguments, CouponListInfo> =
        data.map { allCoupons ->
            fun belongsToCategory(coupon: Coupon): Boolean =
                coupon.categories.any { it.id == arg.categoryId }

            // Keeps, in their existing order, the coupons having any category whose id matches; a
            // null limit means no cap, so limit 2 over five matches keeps the first two.
            val filteredCoupons = allCoupons.coupons
                .filter(::belongsToCategory)
                .take(arg.limit ?: Int.MAX_VALUE)

            // Only the coupon list changes; currentOrder and availableOrders are carried over from
            // the batched result.
            CouponListInfo(
                coupons = filteredCoupons,
                currentOrder = allCoupons.currentOrder,
                availableOrders = allCoupons.availableOrders
            )
        }

    /**
     * Requests with a null categoryId add no id; limit, limitPerCategory and ordering come from
     * the first request only, so an empty list gives nulls.
     */
    override fun toBatchedArguments(
        single: List<AllCouponsByCategorySingleRequestArguments>,
    ): AllCouponsByCategoryBatchedRequestArguments =
        AllCouponsByCategoryBatchedRequestArguments(
            categoryIds = single.mapNotNull { r -> r.categoryId },
            limit = single.firstOrNull()?.limit,
            limitPerCategory = single.firstOrNull()?.limitPerCategory,
            selectedOrderingId = single.firstOrNull()?.selectedOrderingId,
        )
}
