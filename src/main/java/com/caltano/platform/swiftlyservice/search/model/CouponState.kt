/*
 * Coupon states, each backed by a wire string, with helpers converting any value to that string or
 * back to a state.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
public enum class CouponState(val value: String) {
    UNCLAIMED("UNCLAIMED"),
    CLAIMED("CLAIMED"),
    REDEEMED("REDEEMED"),
    EXPIRED("EXPIRED");

    override fun toString(): String = value

    companion object {
        public fun encode(obj: Any?): String? = if (obj is CouponState) obj.toString() else null

        /**
         * Matches the value's text case-insensitively, so "redeemed" gives REDEEMED; unmatched
         * input gives null.
         */
        public fun decode(obj: Any?): CouponState? = when (obj) {
            null -> null
            else -> {
                val string = obj.toString().lowercase()
                values().find { it == obj || it.toString().lowercase() == string }
            }
        }
    }
}
