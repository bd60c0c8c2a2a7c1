/*
 * Lists whether a bonus offer can still be redeemed, and converts input strings or constants to
 * and from these values.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * Whether offer is available to redeem or not.
 *
 * Values: Unknown,Available,Expired
 */
@Serializable
public enum class BonusOfferRedeemedStatus(
    public val value: String,
) {
    Unknown("Unknown"),
    Available("Available"),
    Expired("Expired"),
    ;

    public companion object {
        public fun decode(value: Any?): BonusOfferRedeemedStatus? =
            value?.let {
                var ret: BonusOfferRedeemedStatus? = null
                // The text is compared ignoring case with each constant's string, so "EXPIRED"
                // decodes to Expired, and an unmatched word returns null rather than Unknown.
                val lowerSource = value.toString().lowercase()
                for (v in BonusOfferRedeemedStatus.values()) {
                    if (value == v) {
                        ret = v
                        break
                    }
                    if (lowerSource == v.toString().lowercase()) {
                        ret = v
                        break
                    }
                }
                ret
            }

        public fun encode(value: Any?): String? = if (value is BonusOfferRedeemedStatus) "$value" else null
    }

    /**
     * Decode and encode both read this wire string.
     */
    override fun toString(): String = value
}
