/*
 * Offer kinds. Serialization uses constant names such as Challenge, while value holds uppercase
 * strings such as CHALLENGE.
 */
package com.caltano.platform.domain.loyalty.models

import kotlinx.serialization.Serializable

@Serializable
public enum class OfferType(public val value: String) {
    Challenge("CHALLENGE"),

    Rebate("REBATE"),

    BonusOffer("BONUS_OFFER")
}
