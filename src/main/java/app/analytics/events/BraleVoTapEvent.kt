package app.analytics.events

/**
 * Singleton with no params: a tap on the receipt-scan button.
 */
data object BraleVoTapEvent : AnalyticsEvent("receipt_scan_tap", emptyMap()) {
    override fun toString(): String = "BraleVoTap"
}
