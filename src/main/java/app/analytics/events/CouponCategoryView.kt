/*
 * Defines the coupon_category_view analytics event. The constructor turns the category id and an
 * optional brand landing page id into a string params map for AnalyticsEvent. Equality, hashing
 * and the text form use the two constructor fields, not that map.
 */
package app.analytics.events

class CouponCategoryView(
    private val categoryId: String,
    private val brandLandingPageId: String? = null,
) : AnalyticsEvent(
    eventName = "coupon_category_view",
    params = buildMap<String, String> {
        put("categoryId", categoryId)
        /**
         * A null brandLandingPageId leaves the key out of the map rather than storing a
         * placeholder value.
         */
        if (brandLandingPageId != null) put("brandLandingPageId", brandLandingPageId)
    }
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponCategoryView) return false

        if (this.categoryId != other.categoryId) return false
        if (this.brandLandingPageId != other.brandLandingPageId) return false

        return true
    }

    override fun hashCode(): Int {
        var _hashCode = categoryId.hashCode()
        _hashCode = 31 * _hashCode + (brandLandingPageId?.hashCode() ?: 0)
        return _hashCode
    }

    override fun toString(): String {
        return "CouponCategoryView(categoryId=$categoryId, brandLandingPageId=$brandLandingPageId)"
    }
}
