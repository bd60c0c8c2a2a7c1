/*
 * Maps rebate award statuses to and from their string values, with unrecognized input decoding to
 * null rather than to UNKNOWN.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable
enum class RebateAwardStatus(val value: String) {
    PENDING("PENDING"),
    APPROVED("APPROVED"),
    REJECTED("REJECTED"),
    UNKNOWN("UNKNOWN");

    companion object {
        // Matches the same instance or, case-insensitively, the string form of a status.
        fun decode(from: Any?): RebateAwardStatus? {
            // A null input gives a null needle, which matches no value, so decode returns null.
            val needle = from?.toString()?.lowercase(Locale.ROOT)
            for (status in values()) {
                if (from === status) return status
                val value = status.toString().lowercase(Locale.ROOT)
                if (needle == value) return status
            }
            return null
        }

        fun encode(from: Any?): String? {
            // Anything that is not a RebateAwardStatus, including a plain string, encodes to null.
            return (from as? RebateAwardStatus)?.toString()
        }
    }

    /**
     * Both decode and encode go through this value.
     */
    override fun toString(): String {
        return value
    }
}
