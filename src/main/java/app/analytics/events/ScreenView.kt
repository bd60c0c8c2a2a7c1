/*
 * Defines the screen_view analytics event, whose only possible param is an optional brand landing
 * page id.
 */
package app.analytics.events

class ScreenView(
    private val brandLandingPageId: String? = null,
) : AnalyticsEvent(
    eventName = "screen_view",
    params = buildMap<String, String> {
        /**
         * With no brandLandingPageId the params map is empty, yet the event is still created.
         */
        if (brandLandingPageId != null) put("brandLandingPageId", brandLandingPageId)
    }
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenView) return false

        if (this.brandLandingPageId != other.brandLandingPageId) return false

        return true
    }

    override fun hashCode(): Int {
        // All instances built without a brand id hash to 0 and are equal to each other.
        var _hashCode = brandLandingPageId?.hashCode() ?: 0
        return _hashCode
    }

    override fun toString(): String {
        return "ScreenView(brandLandingPageId=$brandLandingPageId)"
    }
}
