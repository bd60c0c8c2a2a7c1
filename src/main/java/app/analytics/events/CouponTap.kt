/*
 * Defines the coupon_tap analytics event. The coupon id is always sent, and the brand page id and
 * flyer type are optional params that default to null. All three fields take part in equality and
 * hashing.
 */
package app.analytics.events

class CouponTap(
    private val couponId: String,
    private val brandLandingPageId: String? = null,
    private val flyerType: String? = null,
) : AnalyticsEvent(
    eventName = "coupon_tap",
    params = buildMap<String, String> {
        put("couponId", couponId)
        if (brandLandingPageId != null) put("brandLandingPageId", brandLandingPageId)
        /**
         * Like the brand key, flyerType is written only when non-null, so a tap can carry one, two
         * or three params.
         */
        if (flyerType != null) put("flyerType", flyerType)
    }
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponTap) return false

        if (this.couponId != other.couponId) return false
        if (this.brandLandingPageId != other.brandLandingPageId) return false
        if (this.flyerType != other.flyerType) return false

        return true
    }

    override fun hashCode(): Int {
        var _hashCode = couponId.hashCode()
        _hashCode = 31 * _hashCode + (brandLandingPageId?.hashCode() ?: 0)
        // With both optional fields null, the hash is 31 × 31 × couponId.hashCode(), because each
        // null step adds 0.
        _hashCode = 31 * _hashCode + (flyerType?.hashCode() ?: 0)
        return _hashCode
    }

    override fun toString(): String {
        return "CouponTap(couponId=$couponId, brandLandingPageId=$brandLandingPageId, flyerType=$flyerType)"
    }
}
