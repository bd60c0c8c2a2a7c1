/*
 * Ad source names whose wire value matches each constant's name, with lenient decode and encode
 * helpers.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
public enum class AdSource(public val value: String) {
    XANDR("XANDR"),
    CACHE("CACHE"),
    HARD_BACKUP("HARD_BACKUP"),
    EMPTY("EMPTY"),
    CONTAINER("CONTAINER");

    override fun toString(): String = value

    public companion object {
        public fun decode(`value`: Any?): AdSource? {
            val string = value?.toString()?.lowercase() ?: return null
            // Accepts the constant itself or any value whose text matches ignoring case, so
            // "cache" gives CACHE, and anything else gives null.
            return values().firstOrNull { value === it || string == it.toString().lowercase() }
        }

        /**
         * Input that is not an AdSource, null included, gives null.
         */
        public fun encode(`value`: Any?): String? = (value as? AdSource)?.toString()
    }
}
