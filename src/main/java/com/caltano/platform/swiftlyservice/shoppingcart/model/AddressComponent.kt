/*
 * Lists the address parts as enum constants whose string value equals their name, with helpers to
 * convert them to and from plain values.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

@Serializable
/**
 * Address Components
 */
enum class AddressComponent(val value: String) {

    first_line("first_line"),
    city("city"),
    state("state"),
    postal_code("postal_code");

    override fun toString(): String = value

    companion object {
        fun encode(value: Any?): String? = if (value is AddressComponent) "$value" else null

        /**
         * Accepts the constant itself or any value whose text matches a name ignoring case, so
         * "CITY" gives city; anything else gives null.
         */
        fun decode(value: Any?): AddressComponent? = AddressComponent.values().firstOrNull { value == it  || "$value".lowercase() == "${it.name}".lowercase()}
    }
}
