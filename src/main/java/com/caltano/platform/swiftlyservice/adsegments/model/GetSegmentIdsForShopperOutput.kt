/*
 * Serializable holder for the returned segment ID list; DefaultApi imports it but returns
 * responses undecoded.
 */
package com.caltano.platform.swiftlyservice.adsegments.model

import kotlinx.serialization.Serializable

@Serializable
public data class GetSegmentIdsForShopperOutput(
    public val segmentIds: List<String>,
)
