package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

/**
 * Request to apply several shopping list actions at once against the given list revision.
 */
@Serializable
data class ShoppingListActionsRequest(
  val revision: String,
  val actions: List<ActionRequest>,
)
