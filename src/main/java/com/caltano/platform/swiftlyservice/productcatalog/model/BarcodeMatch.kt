/*
 * Pairs a barcode with a Product that defaults to null when none is given.
 */
package com.caltano.platform.swiftlyservice.productcatalog.model

import kotlinx.serialization.Serializable

@Serializable
data class BarcodeMatch(
    val barcode: String,
    val product: Product? = null,
)
