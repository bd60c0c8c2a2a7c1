/*
 * Arguments for one coupon request scoped to at most one category id.
 */
package app.coupons3

data class AllCouponsByCategorySingleRequestArguments(
    val categoryId: String?,
    val limit: Int?,
    val limitPerCategory: Int?,
    val selectedOrderingId: String?,
)
