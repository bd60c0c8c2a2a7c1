/*
 * Models one homepage content entry for kotlinx serialization: an ordinal, a ContentType and
 * several nullable slots, each holding a different kind of preview, block, ad or error.
 */
package com.caltano.platform.swiftlyservice.homepage.model

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts input that leaves out any of these fields.
 */
@Serializable
data class Content(
    val ordinal: Int? = null,
    val type: ContentType? = null,
    val productPreview: ProductPreview? = null,
    val couponPreview: CouponPreview? = null,
    val topCategories: TopCategories? = null,
    val velneRo: VelneRo? = null,
    val sponsoredProductPreview: SponsoredProductPreview? = null,
    val ad: Ad? = null,
    val teaserBlock: TeaserBlock? = null,
    val interactiveContent: InteractiveContent? = null,
    val error: Error? = null,
)
