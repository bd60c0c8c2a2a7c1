package app.tracking

import app.analytics.events.AnalyticsEvent
import app.analytics.events.AnalyticsLogger

/**
 * Shared contract for trackers that emit one analytics event per unique id.
 */
interface EventTracker {
    /** Set of ids that have already produced an event. */
    val seenIds: MutableSet<String>

    object EventTrackerHelper {
        /**
         * Records [id] exactly once.
         * Returns immediately if enabled = false or id was already seen.
         * Otherwise adds [id] to seenIds and calls [logger].logEvent([event]).
         */
        fun recordEventOnce(
            tracker: EventTracker,
            id: String,
            enabled: Boolean,
            logger: AnalyticsLogger,
            event: AnalyticsEvent
        ) {
            // A disabled call does not mark the id, so a later enabled call for the same id still
            // logs it once.
            if (!enabled || id in tracker.seenIds) return
            // The id is marked before logging, so if logEvent throws, the id stays marked and is
            // never logged again.
            tracker.seenIds += id
            logger.logEvent(event)
        }
    }
}
