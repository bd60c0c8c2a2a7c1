/*
 * Enumerates price error kinds, each printing as its string value, with companion helpers that
 * convert to and from loosely typed values.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
enum class PriceResultErrorType(val value: String) {
    Error("Error"),
    StoreNotSelected("StoreNotSelected"),
    UnavailableAtStore("UnavailableAtStore"),
    ;

    override fun toString(): String = value

    companion object {
        /**
         * Anything other than an entry, including null or a plain string, encodes to null.
         */
        fun encode(value: Any?): String? = if (value is PriceResultErrorType) value.toString() else null

        // Matches either the entry itself or its string value, ignoring case.
        fun decode(value: Any?): PriceResultErrorType? {
            if (value == null) return null
            val str = value.toString().lowercase()
            for (e in entries) {
                if (value == e) return e
                // Both sides are lowercased, so "storenotselected" decodes to StoreNotSelected;
                // unmatched input yields null.
                if (str == e.toString().lowercase()) return e
            }
            return null
        }
    }
}
