/*
 * Serializable request body for the segment lookup; both IDs are required, non-null strings.
 */
package com.caltano.platform.swiftlyservice.adsegments.model

import kotlinx.serialization.Serializable

@Serializable
public data class GetSegmentIdsForShopperInput(
    public val swiftlyShopperId: String,
    public val tenantId: String,
)
