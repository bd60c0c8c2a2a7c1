/*
 * Serializable wrapper carrying a list of purchase line item details.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseDetails(
  val purchases: List<PurchaseLineItemDetail>,
)
