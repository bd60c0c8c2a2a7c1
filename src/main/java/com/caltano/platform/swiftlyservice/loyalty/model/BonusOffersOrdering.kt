/*
 * Lists the sort orders for bonus offer lists, with case-insensitive decode from input and encode
 * back to the wire string.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * Values: EXPIRATION_DATE,FEATURED_FIRST
 */
@Serializable
public enum class BonusOffersOrdering(
    public val value: String,
) {
    EXPIRATION_DATE("EXPIRATION_DATE"),
    FEATURED_FIRST("FEATURED_FIRST"),
    ;

    public companion object {
        public fun decode(value: Any?): BonusOffersOrdering? =
            value?.let {
                var ret: BonusOffersOrdering? = null
                val lowerSource = value.toString().lowercase()
                for (v in BonusOffersOrdering.values()) {
                    if (value == v) {
                        ret = v
                        break
                    }
                    // Matching ignores case, so "featured_first" decodes to FEATURED_FIRST, but
                    // the underscore must still be present, and no match leaves ret null.
                    if (lowerSource == v.toString().lowercase()) {
                        ret = v
                        break
                    }
                }
                ret
            }

        public fun encode(value: Any?): String? = if (value is BonusOffersOrdering) "$value" else null
    }

    override fun toString(): String = value
}
