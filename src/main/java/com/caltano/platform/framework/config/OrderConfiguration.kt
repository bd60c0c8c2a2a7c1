/*
 * Serializable order settings in which every field has a default, so decoding accepts input with
 * any key missing.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class OrderConfiguration(
    val cardListId: String = "2",
    val imageHost: String = "",
    val imagePath: String = "",
    val pickUpConfiguration: PickUpConfiguration = PickUpConfiguration(),
    val deliveryConfiguration: DeliveryConfiguration = DeliveryConfiguration(),
    val groceryDeliveryConfiguration: GroceryDeliveryConfiguration = GroceryDeliveryConfiguration()
) {
    companion object {
        /**
         * Same as the no-argument constructor: cardListId is "2" and each nested configuration
         * uses its own defaults.
         */
        fun createDefault() = OrderConfiguration()
    }
}
