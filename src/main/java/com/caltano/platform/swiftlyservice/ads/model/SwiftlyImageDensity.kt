/*
 * Lists image density levels whose toString is the stored value; decode turns a constant or any
 * casing of its name into that constant, else null, and encode returns the name only for
 * constants, else null.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

@Suppress("ktlint")
@Serializable
public enum class SwiftlyImageDensity(public val value: String) {
    OneX("OneX"),
    OnePointFiveX("OnePointFiveX"),
    TwoX("TwoX"),
    ThreeX("ThreeX"),
    FourX("FourX"),
    ;

    override fun toString(): String = value

    public companion object {
        public fun decode(encodedValue: Any?): SwiftlyImageDensity? {
            if (encodedValue == null) return null
            val lowercaseValue = encodedValue.toString().lowercase()

            // Example: "twox" decodes to TwoX, while "5x" matches no constant and yields null.
            return SwiftlyImageDensity.values().find { it == encodedValue || it.toString()
                    .lowercase() == lowercaseValue
            }
        }

        public fun encode(decodedValue: Any?): String? = when (decodedValue) {
            is SwiftlyImageDensity -> decodedValue.toString()
            else -> null
        }
    }
}
