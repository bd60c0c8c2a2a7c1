/*
 * Holds one deal's fields, all strings or a string list, in a data class that
 * kotlinx.serialization can encode and decode.
 */
package com.caltano.platform.feature.deals.presentation.models

import kotlinx.serialization.Serializable

/**
 * Decoding accepts input without the warning fields or the product list because they have
 * defaults, but footerContent has no default, so it must be present even when null.
 */
@Serializable
data class DealPresentation(
    val id: String,
    val warningTitle: String? = null,
    val warningDescription: String? = null,
    val imageUrl: String,
    val title: String,
    val priceOffer: String,
    val shortDescription: String,
    val trigger: String,
    val footerTitle: String,
    val footerContent: String?,
    val validThroughDate: String,
    val relatedProductUpcs: List<String> = emptyList() // UPCs of related products
)
