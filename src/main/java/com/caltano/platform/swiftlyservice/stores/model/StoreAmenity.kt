/*
 * Serializable amenity enum that decodes leniently from any value and encodes back to its wire
 * string.
 */
package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

@Serializable
enum class StoreAmenity(val value: String) {
    TBD("TBD");

    override fun toString() = value

    companion object {
        fun decode(value: Any?): StoreAmenity? = value?.let {
            val lowerCaseValue = it.toString().lowercase()
            // Accepts a StoreAmenity or any value whose string equals an entry's value ignoring
            // case; otherwise returns null.
            values().find { it == value || it.toString().lowercase() == lowerCaseValue }
        }

        fun encode(value: Any?): String? = if (value is StoreAmenity) value.toString() else null
    }
}
