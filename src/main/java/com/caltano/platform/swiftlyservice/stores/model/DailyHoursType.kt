package com.caltano.platform.swiftlyservice.stores.model

import java.util.Locale
import kotlinx.serialization.Serializable

/**
 * Values: OPEN,OPEN_24_HOURS,CLOSED
 */

@Serializable
enum class DailyHoursType(val value: String) {

    OPEN("OPEN"),
    OPEN_24_HOURS("OPEN_24_HOURS"),
    CLOSED("CLOSED");

    /**
     * Returns [value] instead of the enum constant name.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Only a DailyHoursType instance encodes; a matching string or null yields null.
         */
        fun encode(value: Any?): String? = if (value is DailyHoursType) value.toString() else null

        /**
         * Converts the provided value to a [DailyHoursType] by identity or case-insensitive
         * match of its string form, null otherwise.
         */
        fun decode(value: Any?): DailyHoursType? {
            if (value != null) {
                // Locale.ROOT keeps the match independent of the default locale.
                val lower = value.toString().lowercase(Locale.ROOT)
                for (entry in values()) {
                    if (value === entry) {
                        return entry
                    }
                    // Compares against value, not name, so "open_24_hours" decodes to
                    // OPEN_24_HOURS.
                    if (lower == entry.toString().lowercase(Locale.ROOT)) {
                        return entry
                    }
                }
            }
            return null
        }
    }
}
