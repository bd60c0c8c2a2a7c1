/*
 * Serializable delivery settings: a card list id, an image asset name, and three order-item
 * sections, each defaulting to a fresh OrderItemConfiguration.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryConfiguration(
    val cardListId: String = "4",
    val imageAssetName: String = "",
    val catering: OrderItemConfiguration = OrderItemConfiguration(),
    val bakeryDesserts: OrderItemConfiguration = OrderItemConfiguration(),
    val flowersGifts: OrderItemConfiguration = OrderItemConfiguration(),
) {
    /**
     * Empty companion exists so companion extension functions can be declared.
     */
    companion object
}
