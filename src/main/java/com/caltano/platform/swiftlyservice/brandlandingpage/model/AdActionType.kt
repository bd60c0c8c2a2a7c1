/*
 * Serializable enum of ad action kinds, with companion helpers converting to and from untyped
 * values.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
enum class AdActionType(val value: String) {
    NONE("NONE"),
    NAVIGATE_URL("NAVIGATE_URL"),
    NAVIGATE_DEEP("NAVIGATE_DEEP");

    override fun toString(): String = value

    companion object {
        fun encode(value: Any?): String? = (value as? AdActionType)?.toString()

        fun decode(value: Any?): AdActionType? {
            if (value == null) return null
            val raw = value.toString().lowercase()
            return entries.firstOrNull {
                // Accepts the enum instance itself or any casing of its value, so "navigate_url"
                // gives NAVIGATE_URL; other input returns null.
                value == it || raw == it.toString().lowercase()
            }
        }
    }
}
