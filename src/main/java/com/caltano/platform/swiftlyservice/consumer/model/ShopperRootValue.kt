/*
 * Decodes the shopper root body, mapping the HAL keys _links and _embedded onto properties; no
 * property has a default, so every key is required.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ShopperRootValue(
    @SerialName("_links") val links: ShopperRootLinks,
    @SerialName("_embedded") val embedded: ShopperRootEmbedded,
    val banner: BannerKeys,
    val shopper: ShopperId,
)
