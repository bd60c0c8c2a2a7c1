package com.caltano.platform.swiftlyservice.stores.model

import java.util.Locale
import kotlinx.serialization.Serializable

/**
 * Values: MONDAY,TUESDAY,WEDNESDAY,THURSDAY,FRIDAY,SATURDAY,SUNDAY
 */

@Serializable
enum class DayOfWeek(val value: String) {

    MONDAY("MONDAY"),
    TUESDAY("TUESDAY"),
    WEDNESDAY("WEDNESDAY"),
    THURSDAY("THURSDAY"),
    FRIDAY("FRIDAY"),
    SATURDAY("SATURDAY"),
    SUNDAY("SUNDAY");

    /**
     * Returns [value] instead of the enum constant name.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Only a DayOfWeek instance encodes; a string like "MONDAY" yields null.
         */
        fun encode(value: Any?): String? = if (value is DayOfWeek) value.toString() else null

        /**
         * Converts the provided value to a [DayOfWeek] by identity or case-insensitive
         * match of its string form, null otherwise.
         */
        fun decode(value: Any?): DayOfWeek? {
            if (value != null) {
                // Folded once outside the loop; Locale.ROOT avoids locale-specific case rules.
                val lower = value.toString().lowercase(Locale.ROOT)
                for (entry in values()) {
                    if (value === entry) {
                        return entry
                    }
                    // Case-insensitive, so "monday" and "Monday" both decode to MONDAY; unknown
                    // names give null.
                    if (lower == entry.toString().lowercase(Locale.ROOT)) {
                        return entry
                    }
                }
            }
            return null
        }
    }
}
