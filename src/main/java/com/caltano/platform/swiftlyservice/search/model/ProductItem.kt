/*
 * Defines the serializable shape of one product in search results, pairing a required id and price
 * with optional image, aisle, coupon and explanation details.
 */
package com.caltano.platform.swiftlyservice.search.model

import com.caltano.platform.swiftlyservice.productcatalog.model.ProductImage
import kotlinx.serialization.Serializable

/**
 * Only id, categories and price lack defaults, so every construction must pass them; categories
 * may still be null, and the other fields default to null.
 */
@Serializable
data class ProductItem(
    val id: String,
    val categories: List<String>?,
    val price: PriceResult,
    val name: String? = null,
    val description: String? = null,
    val brand: String? = null,
    val primaryImage: ProductImage? = null,
    val flag: SwiftlyProductFlag? = null,
    val eligibleFor: List<String>? = null,
    val aisleText: AisleInfo? = null,
    val hasCoupon: Boolean? = null,
    val explain: SearchExplanation? = null
)
