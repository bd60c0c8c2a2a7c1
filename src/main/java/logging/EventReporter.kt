/*
 * Reports a point-history details tap to the supplied analytics logger.
 */
package logging

import app.analytics.events.AnalyticsLogger
import app.analytics.events.PointHistoryDetailsTap

abstract class EventReporter {
	companion object {
		/**
		 * JvmStatic lets Java call EventReporter.logEvent directly; the event sends the type's
		 * label, and either id may be null.
		 */
		@JvmStatic
		fun logEvent(
			id: String,
			rewardType: PointsEventType,
			logger: AnalyticsLogger,
			rewardId: String?,
			challengeId: String?
		) {
			logger.logEvent(
				PointHistoryDetailsTap(
					id,
					rewardType.label,
					rewardId,
					challengeId
				)
			)
		}
	}
}
