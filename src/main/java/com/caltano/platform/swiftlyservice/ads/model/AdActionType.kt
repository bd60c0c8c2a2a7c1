/*
 * Enumerates ad action kinds, each carrying a string value that toString and encode both return.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

@Serializable
enum class AdActionType(val value: String){

    NONE("NONE"),
    NAVIGATE_URL("NAVIGATE_URL"),
    NAVIGATE_DEEP("NAVIGATE_DEEP");

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Matches case-insensitively on the input's toString, so "navigate_url" yields
         * NAVIGATE_URL, while null or unknown input gives null.
         */
        fun decode(value: Any?) = values().firstOrNull { value?.toString()?.lowercase() == it.value.lowercase()}

        fun encode(value: Any?) = if (value is AdActionType) value.value else null
    }
}
