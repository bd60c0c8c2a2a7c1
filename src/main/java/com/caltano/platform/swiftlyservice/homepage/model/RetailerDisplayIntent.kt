/*
 * Enum of two display intents whose serial names equal their values, with lenient decoding from
 * any object and encoding back to that string.
 */
package com.caltano.platform.swiftlyservice.homepage.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Locale

@Serializable
public enum class RetailerDisplayIntent(public val value: String) {
    @SerialName(value = "HideEmpty")
    HideEmpty(value = "HideEmpty"),

    @SerialName(value = "ShowAlways")
    ShowAlways(value = "ShowAlways"),
    ;

    public override fun toString(): String = value

    public companion object {
        /**
         * Matches by identity first, then compares lowercased toString text against each value, so
         * "hideempty" yields HideEmpty; null or unmatched input yields null.
         */
        public fun decode(o: Any?): RetailerDisplayIntent? {
            if (o != null) {
                // Locale.ROOT keeps lowercasing independent of the device locale.
                val normalized = o.toString().lowercase(Locale.ROOT)
                RetailerDisplayIntent.values().forEach {
                    if (o === it) {
                        return it
                    }
                    val itNormalized = it.toString().lowercase(Locale.ROOT)
                    if (normalized == itNormalized) {
                        return it
                    }
                }
            }
            return null
        }

        /**
         * Anything that is not a RetailerDisplayIntent encodes to null.
         */
        public fun encode(o: Any?): String? = when (o) {
            is RetailerDisplayIntent -> o.toString()
            else -> null
        }
    }
}
