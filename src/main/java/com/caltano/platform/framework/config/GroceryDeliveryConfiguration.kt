package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

/**
 * Grocery delivery feature configuration.
 *
 * Holds the card list id, the image asset name and the settings of each delivery partner.
 */
@Serializable
data class GroceryDeliveryConfiguration(
    val cardListId: String = "5",
    val imageAssetName: String = "",
    val doorDash: OrderItemConfiguration = OrderItemConfiguration(),
    val shipt: OrderItemConfiguration = OrderItemConfiguration()
)
