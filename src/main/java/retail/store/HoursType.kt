package retail.store

/**
 * The kind of hours data a store can report for a day.
 * - [OPEN]: Open for hours, with a start time and end time.
 * - [CLOSED]: The store is closed on this day.
 * - [OPEN_24_HOURS]: The store is open all day.
 * - [UNKNOWN]: Unknown data.
 */
enum class HoursType {
    OPEN,
    CLOSED,
    OPEN_24_HOURS,
    UNKNOWN;

    /**
     * Matching is case-sensitive, so a name such as "open" becomes UNKNOWN rather than OPEN.
     */
    companion object {
        /** Parses a name into the enum, falling back to [UNKNOWN] when no entry matches. */
        fun fromName(name: String): HoursType = entries.firstOrNull { it.name == name } ?: UNKNOWN
    }
}
