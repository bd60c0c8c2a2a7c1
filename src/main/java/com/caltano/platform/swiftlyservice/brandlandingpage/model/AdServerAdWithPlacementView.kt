/*
 * Describes one ad tied to a placement and an auction as a serializable record, where each
 * ad-format payload and every extra attribute is optional.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * Decoding needs only aid, placementId and auctionId; every other property defaults to null, so
 * input may leave it out, and nothing here limits how many format payloads are set at once.
 */
@Serializable
public data class AdServerAdWithPlacementView(
    public val aid: String,
    public val placementId: String,
    public val auctionId: String,
    public val roundedImageAdDTO: AdServerAdWithPlacementViewRoundedImageAdDTO? = null,
    public val carouselCollectionDTO: AdServerAdWithPlacementViewCarouselCollectionDTO? = null,
    public val imageAdDTO: AdServerAdWithPlacementViewImageAdDTO? = null,
    public val imageCarouselAdDTO: AdServerAdWithPlacementViewImageCarouselAdDTO? = null,
    public val namedControlAdDTO: AdServerAdWithPlacementViewNamedControlAdDTO? = null,
    public val offerAdDTO: AdServerAdWithPlacementViewOfferAdDTO? = null,
    public val layoutAdDTO: AdServerAdWithPlacementViewLayoutAdDTO? = null,
    public val lineItemId: String? = null,
    public val billable: Boolean? = null,
    public val adSource: AdSource? = null,
    public val position: String? = null,
)
