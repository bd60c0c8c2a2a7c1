/*
 * Lists where an ad came from, each constant carrying a string value, with helpers converting
 * loose input to and from a constant.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

@Serializable
enum class AdSource(val value: String) {
    XANDR("XANDR"),
    CACHE("CACHE"),
    HARD_BACKUP("HARD_BACKUP"),
    EMPTY("EMPTY"),
    CONTAINER("CONTAINER");

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Matches either the constant itself or any value whose toString equals a constant's value
         * ignoring case, so "cache" gives CACHE and unknown text gives null.
         */
        fun decode(value: Any?): AdSource? {
            if (value == null) { return null }
            val lowered = value.toString().lowercase()
            return values().firstNotNullOfOrNull { enum ->
                when {
                    value === enum -> enum
                    lowered == enum.toString().lowercase() -> enum
                    else -> null
                }
            }
        }

        /**
         * Any input that is not an AdSource, including null, gives null.
         */
        fun encode(value: Any?): String? {
            return if (value is AdSource) {
                value.toString()
            } else {
                null
            }
        }
    }
}
