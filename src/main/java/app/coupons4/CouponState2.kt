package app.coupons4

/** Where a shopper's coupon stands: offered, clipped, used at a store or past its date. */
enum class CouponState2 {
    UNCLAIMED,
    CLAIMED,
    REDEEMED,
    EXPIRED,
}
