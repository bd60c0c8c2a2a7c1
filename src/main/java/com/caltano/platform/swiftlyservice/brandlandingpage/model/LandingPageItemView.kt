/*
 * Models one landing page item for kotlinx serialization as a required type string plus optional
 * payload objects, each defaulting to null so absent keys decode without error.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * Nothing here ties type to a payload; any number of payloads, even none, may be set.
 */
@Serializable
data class LandingPageItemView(
    val type: String,
    val titleItemDTO: LandingPageItemViewTitleItemDTO? = null,
    val adItemDTO: LandingPageItemViewAdItemDTO? = null,
    val offerGridItemDTO: LandingPageItemViewOfferGridItemDTO? = null,
    val offerListItemDTO: LandingPageItemViewOfferListItemDTO? = null,
    val productGridItemDTO: LandingPageItemViewProductGridItemDTO? = null,
    val productListItemDTO: LandingPageItemViewProductListItemDTO? = null,
    val rebateGridItemDTO: LandingPageItemViewRebateGridItemDTO? = null,
    val rebateListItemDTO: LandingPageItemViewRebateListItemDTO? = null,
    val videoItemDTO: LandingPageItemViewVideoItemDTO? = null,
    val recipeItemDTO: RecipeSLPItemWithAdDTO? = null,
)
