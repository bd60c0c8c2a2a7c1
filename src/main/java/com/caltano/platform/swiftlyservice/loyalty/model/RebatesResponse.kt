/*
 * Serializable payload listing a tenant's activated rebates; usState defaults to null, so input
 * that omits it still decodes.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class RebatesResponse(
    val tenant: String,
    val activatedRebates: List<RebateActiveDisplay>,
    val usState: UsStates? = null
)
