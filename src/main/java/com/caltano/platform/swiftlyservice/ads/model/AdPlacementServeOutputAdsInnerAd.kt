/*
 * Models one served ad as a kotlinx.serialization data class, binding each JSON key to the
 * property of the same name and nesting lists of banner sizes and placements.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts a payload that omits any of these keys.
 */
@Serializable
public data class AdPlacementServeOutputAdsInnerAd (

    @SerialName(value = "pid")
    val pid: kotlin.String? = null,

    @SerialName(value = "type")
    val type: kotlin.String? = null,

    @SerialName(value = "categoryId")
    val categoryId: kotlin.String? = null,

    @SerialName(value = "externalPlacementId")
    val externalPlacementId: kotlin.String? = null,

    @SerialName(value = "sizes")
    val sizes: kotlin.collections.List<BannerSizeDTO>? = null,

    @SerialName(value = "placements")
    val placements: kotlin.collections.List<AdPlacementServeOutputAdsInnerAdPlacementsInner>? = null

)
