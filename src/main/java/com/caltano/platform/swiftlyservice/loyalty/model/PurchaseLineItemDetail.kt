/*
 * Serializable record of one purchase line item's product code, code type, formula and optional
 * base points.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseLineItemDetail(
    val productCode: String,
    val productCodeType: String,
    val formula: String,
    val basePoints: Int? = null,
)
