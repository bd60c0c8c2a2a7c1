/*
 * Serializable banner size expressed as integer width and height.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

@Serializable
data class BannerSizeDTO(
    val width: Int,
    val height: Int
)
