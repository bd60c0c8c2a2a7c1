/*
 * Holds one flyer page for a banner and store: its image, validity window, flyer type and optional
 * paging and interactive data.
 */
package com.caltano.platform.swiftlyservice.contentmanagement.model

import kotlinx.serialization.Serializable

/**
 * During decoding, the four fields with null defaults may be absent, but the other six are
 * required.
 */
@Serializable
data class SwiftlyFlyerPage(
    val bannerId: String,
    val storeId: String,
    val imageUrl: String,
    val validFrom: String,
    val validTo: String,
    val flyerType: FlyerType,
    val name: String? = null,
    val totalPageCount: Int? = null,
    val pageNumber: Int? = null,
    val interactiveData: InteractiveData? = null
)
