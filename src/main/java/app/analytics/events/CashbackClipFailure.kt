/*
 * Records a failed cashback clip with the id and whichever of error, landing page and offer texts
 * are non-null.
 */
package app.analytics.events

class CashbackClipFailure(
    private val id: String,
    private val error: String?,
    private val brandLandingPageId: String?,
    private val offerValue: String?,
    private val summary: String?,
    private val description: String?,
) : AnalyticsEvent(
    eventName = "cashback_clip_failure",
    params = buildMap<String, String> {
        put("id", id)
        /**
         * A null error leaves no error key at all rather than an empty one.
         */
        if (error != null) put("error", error)
        if (brandLandingPageId != null) put("brandLandingPageId", brandLandingPageId)
        if (offerValue != null) put("offerValue", offerValue)
        if (summary != null) put("summary", summary)
        if (description != null) put("description", description)
    }
)
