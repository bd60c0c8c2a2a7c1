/*
 * Bundles a coupon list, its current sort order, and the offered orders.
 */
package app.coupons4

data class CouponListInfo(val coupons: List<Coupon2>, val currentOrder: CouponOrderDisplay?, val availableOrders: List<CouponOrderDisplay>)
