/*
 * Holds a banner id and its active bonus offers for JSON serialization; usState defaults to null,
 * so input lacking that key still decodes.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class BonusOffersResponse(
    @SerialName(value = "bannerId")
    val bannerId: String,
    @SerialName(value = "activeBonusOffers")
    val activeBonusOffers: List<BonusOfferActiveDisplay>,
    @SerialName(value = "usState")
    val usState: UsStates? = null
)
