package app.analytics.events

/**
 * Singleton without params; type-only equality stays consistent with the fixed hashCode.
 */
data object AuthStartEvent : AnalyticsEvent(eventName = "auth_start", params = emptyMap()) {
    override fun toString(): String = "AuthStart"
}
