/*
 * Holds the shopper root's HAL links, where the self link is required.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ShopperRootLinks(val self: HalLink)
