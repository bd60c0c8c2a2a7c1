/*
 * Defines the coupon_clip_success analytics event, built from a coupon id and a nullable brand
 * landing page id. Instances compare and hash by those two fields.
 */
package app.analytics.events

class CouponClipSuccess(
    private val couponId: String,
    private val brandLandingPageId: String?,
) : AnalyticsEvent(
    eventName = "coupon_clip_success",
    params = buildMap<String, String> {
        put("couponId", couponId)
        /**
         * The key is skipped when brandLandingPageId is null, so a success without a brand page
         * carries only couponId.
         */
        if (brandLandingPageId != null) put("brandLandingPageId", brandLandingPageId)
    }
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponClipSuccess) return false

        if (this.couponId != other.couponId) return false
        if (this.brandLandingPageId != other.brandLandingPageId) return false

        return true
    }

    override fun hashCode(): Int {
        var _hashCode = couponId.hashCode()
        // For a null brand page id the result is 31 times the couponId hash plus 0.
        _hashCode = 31 * _hashCode + (brandLandingPageId?.hashCode() ?: 0)
        return _hashCode
    }

    override fun toString(): String {
        return "CouponClipSuccess(couponId=$couponId, brandLandingPageId=$brandLandingPageId)"
    }
}
