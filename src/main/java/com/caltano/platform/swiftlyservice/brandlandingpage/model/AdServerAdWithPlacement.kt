/*
 * Holds one served ad with the placement and auction it came from, as a kotlinx.serialization type
 * whose JSON keys match the property names.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The last four fields default to null, so JSON without those keys still decodes; placementId, ad
 * and auctionId have no defaults and must be present.
 */
@Serializable
public data class AdServerAdWithPlacement(
    @SerialName(value = "placementId")
    val placementId: String,
    @SerialName(value = "ad")
    val ad: AdDTO,
    @SerialName(value = "auctionId")
    val auctionId: String,
    @SerialName(value = "lineItemId")
    val lineItemId: String? = null,
    @SerialName(value = "billable")
    val billable: Boolean? = null,
    @SerialName(value = "adSource")
    val adSource: AdSource? = null,
    @SerialName(value = "position")
    val position: String? = null,
)
