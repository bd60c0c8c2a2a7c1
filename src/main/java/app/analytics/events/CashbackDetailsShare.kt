/*
 * Records a share of cashback details, with the landing page id only when it is known.
 */
package app.analytics.events

class CashbackDetailsShare(
    private val id: String,
    private val brandLandingPageId: String?,
) : AnalyticsEvent(
    eventName = "cashback_details_share",
    params = buildMap<String, String> {
        put("id", id)
        if (brandLandingPageId != null) put("brandLandingPageId", brandLandingPageId)
    }
)
