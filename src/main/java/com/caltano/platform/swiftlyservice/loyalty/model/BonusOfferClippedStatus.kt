/*
 * Lists the clip states of a bonus offer, each holding its wire string, and maps loose input to
 * and from these constants through decode and encode.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * Values: Available,Clipped,FullyRedeemed
 */
@Serializable
public enum class BonusOfferClippedStatus(
    public val value: String,
) {
    Available("Available"),
    Clipped("Clipped"),
    FullyRedeemed("FullyRedeemed"),
    ;

    public companion object {
        public fun decode(value: Any?): com.caltano.platform.swiftlyservice.loyalty.model.BonusOfferClippedStatus? =
            value?.let {
                var ret: com.caltano.platform.swiftlyservice.loyalty.model.BonusOfferClippedStatus? =
                    null
                // Lowercasing both sides makes matching case-insensitive, so "fullyredeemed"
                // decodes to FullyRedeemed, and input that matches no constant leaves ret null.
                val lowerSource = value.toString().lowercase()
                for (v in com.caltano.platform.swiftlyservice.loyalty.model.BonusOfferClippedStatus.values()) {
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

        /**
         * Returns the constant's string via toString, or null for anything that is not this enum,
         * including plain strings.
         */
        public fun encode(value: Any?): String? =
            if (value is com.caltano.platform.swiftlyservice.loyalty.model.BonusOfferClippedStatus) "$value" else null
    }

    override fun toString(): String = value
}
