/*
 * Defines the price error kinds, whose toString gives their value string, with decode and encode
 * for loosely typed values.
 */
package com.caltano.platform.swiftlyservice.productcatalog.model

import kotlinx.serialization.Serializable

@Serializable
enum class PriceErrorType(val value: String) {
    Error("Error"),
    StoreNotSelected("StoreNotSelected"),
    UnavailableAtStore("UnavailableAtStore");

    override fun toString(): String = value

    companion object {
        // Matches by identity or by case-insensitive comparison of the string forms
        fun decode(value: kotlin.Any?): PriceErrorType? = value?.let { data ->
            val normalized = data.toString().lowercase()
            // For example, "unavailableatstore" decodes to UnavailableAtStore, and an unmatched
            // string gives null.
            PriceErrorType.values()
                .firstOrNull { it == data || it.toString().lowercase() == normalized }
        }

        /**
         * A null or non-PriceErrorType argument encodes to null.
         */
        fun encode(value: kotlin.Any?): kotlin.String? = if (value is PriceErrorType) value.toString() else null
    }
}
