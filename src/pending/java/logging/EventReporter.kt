package logging

import app.analytics.events.AnalyticsLogger
import app.analytics.events.PointHistoryDetailsTapEvent

abstract class EventReporter {
	companion object {
		@JvmStatic
		fun logEvent(
			id: String,
			type: PointsEventType,
			analyticsLogger: AnalyticsLogger,
			location: String?,
			url: String?
		) {
			analyticsLogger.logEvent(
				PointHistoryDetailsTapEvent(
					id,
					type.label,
					location,
					url
				)
			)
		}
	}
}
