package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Missing quantity decodes as "1"; unlike storeId and productId, it may be left out of the output
 * when "1".
 */
@Serializable
data class AddItemRequest(
    // Always written and expected in the payload despite having defaults
    @Required
    val storeId: String = "1",
    @Required
    val productId: String = "4899",
    val quantity: String? = "1",
)
