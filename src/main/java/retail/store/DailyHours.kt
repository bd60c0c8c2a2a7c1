package retail.store

/**
 * [DailyHours]
 *
 * A DailyHours represents the hours of operation for a given date.
 * @property type Whether the store is open, closed, open 24 hours, or the hours are unknown.
 * @property open The time the store opens, or null.
 * @property close The time the store closes, or null.
 * @property isSpecialHours Whether the store is open with special hours on this day.
 */
data class DailyHours(val type: HoursType, val open: String?, val close: String?, val isSpecialHours: Boolean)
