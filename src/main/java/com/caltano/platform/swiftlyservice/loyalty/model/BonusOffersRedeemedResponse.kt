/*
 * Carries a banner id, a customer string and that customer's redeemed bonus offers as a
 * kotlinx-serializable value whose JSON keys match the property names.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class BonusOffersRedeemedResponse(
    @SerialName(value = "bannerId")
    val bannerId: String,
    @SerialName(value = "customer")
    val customer: String,
    @SerialName(value = "bonusOffersRedeemed")
    val bonusOffersRedeemed: List<BonusOfferRedeemedDisplay>
)
