/*
 * Serializable payment enum whose entries carry a wire string, which is also what toString
 * returns.
 */
package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

@Serializable
enum class Payment(val value: String) {
    TBD("TBD");

    override fun toString() = value

    companion object {
        fun decode(value: Any?): Payment? = value?.let {
            val lowerCaseValue = it.toString().lowercase()
            // Matches either the entry itself or, ignoring case, its string, so "tbd" decodes to
            // TBD; null or unmatched input yields null.
            values().find { it == value || it.toString().lowercase() == lowerCaseValue }
        }

        /**
         * Non-Payment input, including null, encodes to null.
         */
        fun encode(value: Any?): String? = if (value is Payment) value.toString() else null
    }
}
