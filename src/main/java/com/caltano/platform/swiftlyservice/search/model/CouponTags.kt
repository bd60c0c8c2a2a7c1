/*
 * Labels a coupon may carry, stored as wire strings, with encode and decode helpers shaped like
 * those of the coupon states.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
public enum class CouponTags(val value: String) {
    NEW("NEW"),
    END_SOON("END_SOON"),
    FEATURED("FEATURED");

    override fun toString(): String = value

    companion object {
        /**
         * Non-tag inputs, including plain strings, encode to null rather than throwing.
         */
        public fun encode(obj: Any?): String? = if (obj is CouponTags) obj.toString() else null

        public fun decode(obj: Any?): CouponTags? = when (obj) {
            null -> null
            else -> {
                val string = obj.toString().lowercase()
                values().find { it == obj || it.toString().lowercase() == string }
            }
        }
    }
}
