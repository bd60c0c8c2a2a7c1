/*
 * Pairs a sort order's identifier with the name shown for it.
 */
package app.coupons4

data class CouponOrderDisplay(val id: String, val displayName: String)
