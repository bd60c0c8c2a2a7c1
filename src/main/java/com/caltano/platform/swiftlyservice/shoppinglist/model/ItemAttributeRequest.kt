package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

/**
 * 
 *
 * @param productId The id of the product assigned to the shopping item.
 * @param flyerId The id of the weekly flyer associated with the shopping item.
 */

@Serializable
data class ItemAttributeRequest(

    val productId: kotlin.String? = null,

    val flyerId: kotlin.String? = null
) {

}
