/*
 * Holds one ad record: three required string identifiers, several optional payload objects for
 * different ad formats, and optional line item, billing, source and position metadata.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * Decoding requires aid, placementId and auctionId; every other property defaults to null, so the
 * input may leave it out.
 */
@Serializable
public data class AdSLPItemWithAdDTOAd(
    val aid: String,
    val placementId: String,
    val auctionId: String,
    val roundedImageAdDTO: AdServerAdWithPlacementViewRoundedImageAdDTO? = null,
    val carouselCollectionDTO: AdServerAdWithPlacementViewCarouselCollectionDTO? = null,
    val imageAdDTO: AdServerAdWithPlacementViewImageAdDTO? = null,
    val imageCarouselAdDTO: AdServerAdWithPlacementViewImageCarouselAdDTO? = null,
    val namedControlAdDTO: AdServerAdWithPlacementViewNamedControlAdDTO? = null,
    val offerAdDTO: AdServerAdWithPlacementViewOfferAdDTO? = null,
    val layoutAdDTO: AdServerAdWithPlacementViewLayoutAdDTO? = null,
    val lineItemId: String? = null,
    val billable: Boolean? = null,
    val adSource: AdSource? = null,
    val position: String? = null,
)
