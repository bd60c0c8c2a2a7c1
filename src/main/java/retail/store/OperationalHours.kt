package retail.store

/**
 * An [OperationalHours] holds the weekly hours of operation of a store or
 * department.
 */
data class OperationalHours(
    val weekly: Map<Any, DailyHours>,
)
