/*
 * Serializable wrapper holding the purchase line items; unlike its parent, the list is required.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class LedgerEventDataPurchaseDetails(
    val purchases: List<PurchaseLineItemDetail>,
)
