/*
 * Serializable three-state exclusion flag whose wire names equal its values, with helpers
 * converting loosely typed input to and from it.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ExclusionStatus(val value: String) {
    @SerialName("Unknown") Unknown("Unknown"),
    @SerialName("Included") Included("Included"),
    @SerialName("Excluded") Excluded("Excluded");

    override fun toString(): String = value

    companion object {
        // Matches either the enum instance itself or its value, ignoring case
        fun decode(s: Any?): ExclusionStatus? {
            if (s != null) {
                val r = s.toString().lowercase()
                for (v in ExclusionStatus.values()) {
                    if (s == v) return v
                    // Example: "EXCLUDED" lowercases to "excluded" and matches Excluded; unmatched
                    // or null input returns null.
                    if (r == v.toString().lowercase()) return v
                }
            }
            return null
        }

        /**
         * Only enum instances encode; any other argument, even a matching string, yields null.
         */
        fun encode(e: Any?): String? = when(e) {
            is ExclusionStatus -> e.toString()
            else -> null
        }
    }
}
