package app.tap

import app.analytics.events.AnalyticsLogger
import app.analytics.events.SignupPromptTapEvent

/**
 * Logs supplied tap type to analytics.
 *
 * @param tapType The tap type to log
 * @param logger The analytics logger
 */
internal fun TapTypeLogger(tapType: StringProvider, logger: AnalyticsLogger) {
    // Sends the tap type's analytics value as a signup prompt tap event.
    logger.log(SignupPromptTapEvent(tapType.analyticsValue()))
}
