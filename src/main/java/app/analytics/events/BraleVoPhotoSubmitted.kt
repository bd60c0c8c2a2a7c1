/*
 * Analytics event for a submitted receipt scan, carrying photo_count as text.
 */
package app.analytics.events

data class BraleVoPhotoSubmitted(
    val photo_count: String
) : AnalyticsEvent(
    eventName = "receipt_scan_photo_submitted",
    params = params("photo_count" to photo_count)
)
