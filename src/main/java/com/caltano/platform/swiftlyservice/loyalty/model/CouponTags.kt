/*
 * Lists the display tags for coupons and maps them to and from strings, with null for input that
 * is not a tag.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
enum class CouponTags(val value: String) {
    NEW("NEW"),
    END_SOON("END_SOON"),
    FEATURED("FEATURED"),
    ;

    override fun toString(): String {
        return value
    }

    companion object {
        fun encode(couponTags: Any?): String? {
            // Anything that is not a CouponTags, including a plain string such as "NEW", encodes
            // to null.
            return if (couponTags is CouponTags) {
                couponTags.toString()
            } else {
                null
            }
        }

        // Matches the same instance or a case-insensitive string form.
        fun decode(couponTags: Any?): CouponTags? {
            if (couponTags != null) {
                val loweredValue = couponTags.toString().lowercase()
                // Entries are scanned in declaration order, and the first match is returned.
                for (c in entries) {
                    if (couponTags === c || loweredValue == c.toString().lowercase()) {
                        return c
                    }
                }
            }
            return null
        }
    }
}
