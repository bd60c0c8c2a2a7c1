/*
 * Models image densities whose string value equals the entry name, so toString returns that name.
 * decode returns null for null or unmatched input, and encode returns text only for enum entries.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
public enum class SwiftlyImageDensity(public val value: String) {
    OneX("OneX"),
    OnePointFiveX("OnePointFiveX"),
    TwoX("TwoX"),
    ThreeX("ThreeX"),
    FourX("FourX"),
    ;

    override fun toString(): String {
        return value
    }

    public companion object {
        public fun decode(value: Any?): SwiftlyImageDensity? {
            if (value == null) return null
            val v = value.toString().lowercase()
            return entries.find {
                // The match ignores case, so "twox" or "TWOX" decodes to TwoX, and an entry passed
                // in matches itself.
                value == it || v == it.toString().lowercase()
            }
        }

        public fun encode(value: Any?): String? {
            return if (value is SwiftlyImageDensity) value.toString() else null
        }
    }
}
