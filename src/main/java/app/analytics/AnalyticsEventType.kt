/*
 * Closed set of supported analytics event types, looked up by raw string name; unknown names give
 * null.
 */
package app.analytics

sealed class AnalyticsEventType {
    data object AuthFail : AnalyticsEventType()

    companion object {
        fun fromEventType(eventType: String): AnalyticsEventType? {
            return when (eventType) {
                "AUTH_FAIL" -> AuthFail
                else -> null
            }
        }
    }
}
