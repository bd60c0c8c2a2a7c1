/*
 * Enum of three usage levels, where each string value equals the name and is what toString
 * returns; the companion converts between these levels and loosely typed input.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
public enum class AccountAttributeUsage(public val value: String) {
    OPTIONAL("OPTIONAL"),
    REQUIRED("REQUIRED"),
    EXCLUDED("EXCLUDED");

    override fun toString(): String = value

    public companion object {
        /**
         * Only an AccountAttributeUsage yields a string; any other value, including a plain
         * string, gives null.
         */
        public fun encode(value: Any?): String? = when (value) {
            is AccountAttributeUsage -> value.toString()
            else -> null
        }

        public fun decode(value: Any?): AccountAttributeUsage? = when (value) {
            null -> null
            else -> {
                // Both sides are lowercased, so "required" or "Required" decode to REQUIRED; a
                // value matching no level returns null.
                val stringValue = value.toString().lowercase()
                values().firstOrNull { enumValue ->
                    when (value) {
                        enumValue -> true
                        else -> {
                            val anotherStringValue = enumValue.toString().lowercase()
                            stringValue == anotherStringValue
                        }
                    }
                }
            }
        }
    }
}
