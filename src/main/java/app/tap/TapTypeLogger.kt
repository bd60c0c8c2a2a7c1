package app.tap

import app.analytics.events.AnalyticsLogger
import app.analytics.events.SignupPromptTapEvent

/**
 * Logs supplied tap type to analytics.
 *
 * @param tapType The tap type to log
 * @param logger The analytics logger
 */
object TapTypeLogger {
internal fun logTapType(tapType: TapType, logger: AnalyticsLogger) {
    // Sends the tap type's analytics value as a signup prompt tap event.
    logger.logEvent(SignupPromptTapEvent(tapType.analyticsValue()))
}
}
