/*
 * Serializable wrapper holding a list of placement-and-ad entries.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

@Serializable
data class AdPlacementServeOutput(

    val ads: List<AdPlacementServeOutputAdsInner>,

    )
