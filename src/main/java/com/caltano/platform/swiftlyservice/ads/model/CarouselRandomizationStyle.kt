/*
 * Enumerates carousel randomization styles whose string form equals each constant's value, with
 * companion helpers that map loose input to a constant and a constant back to its string.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

@Serializable
enum class CarouselRandomizationStyle(val value: String) {
    FIXED("FIXED"),
    RANDOM("RANDOM"),
    LAST_FIXED("LAST_FIXED");

    override fun toString(): String = value

    companion object {
        // Matches the instance itself or its string form, ignoring case.
        fun decode(rawValue: Any?): CarouselRandomizationStyle? {
            if (rawValue == null) return null
            val needle = rawValue.toString().lowercase()
            values().forEach { value ->
                if (value == rawValue || value.toString().lowercase() == needle) {
                    return value
                }
            }
            // Unmatched input, such as "shuffle", yields null rather than throwing.
            return null
        }

        fun encode(rawValue: Any?): String? {
            // Anything not of this enum, including a plain string like "FIXED", gives null.
            return (rawValue as? CarouselRandomizationStyle)?.toString()
        }
    }
}
