/*
 * Request arguments for several category ids that share one limit and ordering.
 */
package app.coupons3

data class AllCouponsByCategoryBatchedRequestArguments(
    val categoryIds: List<String>,
    val limit: Int?,
    val limitPerCategory: Int?,
    val selectedOrderingId: String?,
)
