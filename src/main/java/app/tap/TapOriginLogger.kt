package app.tap

import app.analytics.events.AnalyticsLogger
import app.analytics.events.SignupPromptViewEvent

/**
 * Logs given originating tap type.
 *
 * @param originatingTapType OriginatingTap to be logged
 * @param logger The analytics logger
 */
internal fun TapOriginLogger(
    originatingTapType: OriginatingTap,
    logger: AnalyticsLogger
) {
    // Logs the origin as a signup prompt view event, not a tap event.
    logger.logEvent(SignupPromptViewEvent(originatingTapType.originValue()))
}
