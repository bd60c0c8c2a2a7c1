package app.coupons4

/**
 * Where a coupon or rebate stands for the shopper (the platform's coupon states, as the offer models hold them).
 */
enum class CouponState2 {
    UNCLAIMED,
    CLAIMED,
    REDEEMED,
    EXPIRED,
}
