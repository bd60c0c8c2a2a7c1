package app.analytics.events

/**
 * The camera permission state the receipt scan found or was given.
 */
data class BraleVoPermission(
    val permission_state: String
) : AnalyticsEvent(
    eventName = "receipt_scan_camera_permission",
    params = params("permission_state" to permission_state)
)
