package app.analytics.events

/**
 * Shared instance with no params; any instance compares equal, agreeing with the constant
 * hashCode.
 */
data object AuthCompleteEvent : AnalyticsEvent(eventName = "auth_complete", params = emptyMap()) {
    override fun toString(): String = "AuthComplete"
}
