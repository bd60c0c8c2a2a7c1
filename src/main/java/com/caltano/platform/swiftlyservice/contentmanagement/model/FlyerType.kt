/*
 * Flyer kind enum whose toString yields the value string, with companion helpers that convert
 * loosely typed values to and from entries.
 */
package com.caltano.platform.swiftlyservice.contentmanagement.model

import kotlinx.serialization.Serializable

@Serializable
enum class FlyerType(val value: String) {
    STATIC("STATIC"),
    INTERACTIVE("INTERACTIVE");

    override fun toString(): String = value

    companion object {

        /**
         * Null input or no match gives null; an entry matches by equality or by case-insensitive
         * text, so "Static" decodes to STATIC.
         */
        fun decode(value: Any?): FlyerType? = value?.let {
            val encodedValue = value.toString().lowercase()

            encodedValue.let { stringValue ->
                entries.find { it == value || it.toString().lowercase() == stringValue }
            }
        }

        /**
         * Any input that is not a FlyerType yields null.
         */
        fun encode(value: Any?): String? = (value as? FlyerType)?.toString()
    }
}
