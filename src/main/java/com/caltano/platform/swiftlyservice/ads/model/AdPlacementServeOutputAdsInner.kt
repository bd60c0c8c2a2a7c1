/*
 * Serializable entry pairing a placement id string with its ad object.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

@Serializable
data class AdPlacementServeOutputAdsInner(

    val placementId: String,

    val ad: AdPlacementServeOutputAdsInnerAd,

    )
