package app.coupons4

/**
 * A coupon's state for the shopper, as the platform's coupon states map onto it.
 */
enum class CouponState2 {
    UNCLAIMED,
    CLAIMED,
    REDEEMED,
    EXPIRED,
}

/**
 * A coupon's tag, as the platform's coupon tags map onto it.
 */
enum class CouponTag {
    NEW,
    EXPIRING,
    FEATURED,
}
