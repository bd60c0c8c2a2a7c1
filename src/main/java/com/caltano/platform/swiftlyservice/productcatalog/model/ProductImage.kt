package com.caltano.platform.swiftlyservice.productcatalog.model

import kotlinx.serialization.Serializable

/**
 * A product's image by its address.
 */
@Serializable
data class ProductImage(
    val url: String,
)
