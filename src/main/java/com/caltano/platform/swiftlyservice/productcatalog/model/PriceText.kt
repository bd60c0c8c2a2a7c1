/*
 * Describes displayed price: required regular price text, optional promo area, and a template
 * defaulting to Template.Unavailable.
 */
package com.caltano.platform.swiftlyservice.productcatalog.model

import com.caltano.platform.swiftlyservice.search.model.PromoArea
import kotlinx.serialization.Serializable

@Serializable
data class PriceText(
    val regPriceText: kotlin.String,
    val promoArea: PromoArea? = null,
    val template: Template? = Template.Unavailable,
)
