/*
 * Defines the coupon_details_view analytics event from a coupon id and a nullable brand landing
 * page id. The params map and the equality checks use the same two fields.
 */
package app.analytics.events

class CouponDetailsView(
    private val couponId: String,
    private val brandLandingPageId: String?,
) : AnalyticsEvent(
    eventName = "coupon_details_view",
    params = buildMap<String, String> {
        put("couponId", couponId)
        /**
         * brandLandingPageId has no default here, so every caller must pass it explicitly, even as
         * null; a null leaves the key out.
         */
        if (brandLandingPageId != null) put("brandLandingPageId", brandLandingPageId)
    }
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponDetailsView) return false

        if (this.couponId != other.couponId) return false
        if (this.brandLandingPageId != other.brandLandingPageId) return false

        return true
    }

    override fun hashCode(): Int {
        var _hashCode = couponId.hashCode()
        // When brandLandingPageId is null, 0 is folded in, keeping the hash defined.
        _hashCode = 31 * _hashCode + (brandLandingPageId?.hashCode() ?: 0)
        return _hashCode
    }

    override fun toString(): String {
        return "CouponDetailsView(couponId=$couponId, brandLandingPageId=$brandLandingPageId)"
    }
}
