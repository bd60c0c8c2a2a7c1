package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

/**
 * Results from invoking the actions endpoint
 * @param actionResults results of the requested actions
 */
@Serializable
data class ShoppingListActionsResponse(
  val actionResults: List<ActionResult>,
)
