/*
 * Lists the display decorators a bonus offer can carry, with decode turning an enum, string or
 * other object into a constant and encode doing the reverse.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * Dynamic decorator for the bonus
 *
 * Values: None,Featured,ExpiringSoon,New
 */
@Serializable
public enum class BonusOfferDecorator(
    public val value: String,
) {
    None("None"),
    Featured("Featured"),
    ExpiringSoon("ExpiringSoon"),
    New("New"),
    ;

    public companion object {
        /**
         * Null input yields null, and a constant passed in matches itself first; otherwise its
         * toString text is compared ignoring case, so "featured" gives Featured.
         */
        public fun decode(value: Any?): BonusOfferDecorator? =
            value?.let {
                var ret: BonusOfferDecorator? = null
                val lowerSource = value.toString().lowercase()
                for (v in BonusOfferDecorator.values()) {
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

        public fun encode(value: Any?): String? = if (value is BonusOfferDecorator) "$value" else null
    }

    override fun toString(): String = value
}
