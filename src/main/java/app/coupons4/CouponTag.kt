package app.coupons4

/** The label a coupon card shows. */
enum class CouponTag {
    NEW,
    FEATURED,
    EXPIRING,
}
