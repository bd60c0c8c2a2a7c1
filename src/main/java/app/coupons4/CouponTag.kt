package app.coupons4

/**
 * The flag an offer card shows.
 */
enum class CouponTag {
    NEW,
    FEATURED,
    EXPIRING,
}
