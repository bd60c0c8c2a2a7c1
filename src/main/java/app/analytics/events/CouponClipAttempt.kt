/*
 * Defines the coupon_clip_attempt analytics event from a coupon id and a nullable brand landing
 * page id, which are flattened into the params map. Value equality is defined over those two
 * fields.
 */
package app.analytics.events

class CouponClipAttempt(
    private val couponId: String,
    private val brandLandingPageId: String?,
) : AnalyticsEvent(
    eventName = "coupon_clip_attempt",
    params = buildMap<String, String> {
        put("couponId", couponId)
        /**
         * The brand key is added only when a value was passed, so the map holds either one or two
         * entries.
         */
        if (brandLandingPageId != null) put("brandLandingPageId", brandLandingPageId)
    }
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponClipAttempt) return false

        if (this.couponId != other.couponId) return false
        if (this.brandLandingPageId != other.brandLandingPageId) return false

        return true
    }

    override fun hashCode(): Int {
        var _hashCode = couponId.hashCode()
        // A null brandLandingPageId adds 0, so the hash becomes 31 times the couponId hash.
        _hashCode = 31 * _hashCode + (brandLandingPageId?.hashCode() ?: 0)
        return _hashCode
    }

    override fun toString(): String {
        return "CouponClipAttempt(couponId=$couponId, brandLandingPageId=$brandLandingPageId)"
    }
}
