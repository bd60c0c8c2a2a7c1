/*
 * Defines the coupon_clip_failure analytics event. The required coupon id and error reason always
 * become params, while the brand page, error source and error message appear only when given.
 * equals and hashCode cover all five fields, so two failures that differ only in message are
 * distinct.
 */
package app.analytics.events

class CouponClipFailure(
    private val couponId: String,
    private val errorReason: String,
    private val brandLandingPageId: String? = null,
    private val errorSource: String? = null,
    private val errorMessage: String? = null,
) : AnalyticsEvent(
    eventName = "coupon_clip_failure",
    params = buildMap<String, String> {
        put("couponId", couponId)
        /**
         * errorReason is non-null and always present, so consumers of the map can rely on this key
         * for every failure.
         */
        put("errorReason", errorReason)
        if (brandLandingPageId != null) put("brandLandingPageId", brandLandingPageId)
        /**
         * Each optional field defaults to null, so callers can pass only the details they have and
         * the map stays free of missing keys.
         */
        if (errorSource != null) put("errorSource", errorSource)
        if (errorMessage != null) put("errorMessage", errorMessage)
    }
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponClipFailure) return false

        if (this.couponId != other.couponId) return false
        if (this.errorReason != other.errorReason) return false
        if (this.brandLandingPageId != other.brandLandingPageId) return false
        if (this.errorSource != other.errorSource) return false
        if (this.errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var _hashCode = couponId.hashCode()
        _hashCode = 31 * _hashCode + errorReason.hashCode()
        // Each step multiplies the running hash by 31 and adds the next field's hash, or 0 when it
        // is null, in declaration order. Changing the field order changes the result.
        _hashCode = 31 * _hashCode + (brandLandingPageId?.hashCode() ?: 0)
        _hashCode = 31 * _hashCode + (errorSource?.hashCode() ?: 0)
        _hashCode = 31 * _hashCode + (errorMessage?.hashCode() ?: 0)
        return _hashCode
    }

    override fun toString(): String {
        return "CouponClipFailure(couponId=$couponId, errorReason=$errorReason, brandLandingPageId=$brandLandingPageId, errorSource=$errorSource, errorMessage=$errorMessage)"
    }
}
