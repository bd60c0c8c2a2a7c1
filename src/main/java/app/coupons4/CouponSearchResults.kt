/*
 * Carries matched coupons with an optional, untyped score map keyed by ID.
 */
package app.coupons4

data class CouponSearchResults(val coupons: List<Coupon2>, val scoreByID: Map<String, Any>?)
