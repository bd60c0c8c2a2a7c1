/*
 * Models the coupon lifecycle states and maps them to and from strings; encode and decode are
 * inverse for valid values, and null stands for anything unrecognised.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
enum class CouponState(val value: String) {
    UNCLAIMED("UNCLAIMED"),
    CLAIMED("CLAIMED"),
    REDEEMED("REDEEMED"),
    EXPIRED("EXPIRED"),
    ;

    override fun toString(): String {
        return value
    }

    companion object {
        fun encode(couponState: Any?): String? {
            return if (couponState is CouponState) {
                couponState.toString()
            } else {
                null
            }
        }

        // Matches the same instance or a case-insensitive string form.
        fun decode(couponState: Any?): CouponState? {
            if (couponState != null) {
                // Any non-null input is compared through its toString, so "redeemed" or "Redeemed"
                // both give REDEEMED.
                val loweredValue = couponState.toString().lowercase()
                for (c in entries) {
                    if (couponState === c || loweredValue == c.toString().lowercase()) {
                        return c
                    }
                }
            }
            // Null input and unmatched strings both end here.
            return null
        }
    }
}
