/*
 * Defines the coupon_view analytics event, whose only param and only equality field is the coupon
 * id.
 */
package app.analytics.events

class CouponView(
    private val couponId: String,
) : AnalyticsEvent(
    eventName = "coupon_view",
    params = buildMap<String, String> {
        put("couponId", couponId)
    }
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponView) return false

        if (this.couponId != other.couponId) return false

        return true
    }

    override fun hashCode(): Int {
        // With a single field, the hash is just the couponId string hash, with no 31-multiplier
        // step.
        return couponId.hashCode()
    }

    override fun toString(): String {
        return "CouponView(couponId=$couponId)"
    }
}
