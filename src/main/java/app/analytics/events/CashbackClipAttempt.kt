/*
 * Records a cashback clip attempt with its id and any offer texts that are present.
 */
package app.analytics.events

class CashbackClipAttempt(
    private val id: String,
    private val offerValue: String?,
    private val summary: String?,
    private val description: String?,
) : AnalyticsEvent(
    eventName = "cashback_clip_attempt",
    params = buildMap<String, String> {
        put("id", id)
        /**
         * Null values are left out: a null offerValue with summary set gives only the keys id and
         * summary.
         */
        if (offerValue != null) put("offerValue", offerValue)
        if (summary != null) put("summary", summary)
        if (description != null) put("description", description)
    }
)
