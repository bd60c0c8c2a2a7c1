package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

/**
 * Request body for copying a shopping list of another shopper
 */
@Serializable
data class ShoppingListCopyRequest(
  val fromShoppingListId: String,
  val fromShopperId: String,
)
