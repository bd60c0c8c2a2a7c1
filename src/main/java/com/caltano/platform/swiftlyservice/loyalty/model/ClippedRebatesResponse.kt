/*
 * Holds a tenant and its clipped rebates, serialized under keys matching the property names.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails when either key is missing.
 */
@Serializable
   data class ClippedRebatesResponse (
    @SerialName(value = "tenant")
    val tenant: String,
    @SerialName(value = "rebatesClipped")
    val rebatesClipped: List<RebateClippedDisplay>
)
