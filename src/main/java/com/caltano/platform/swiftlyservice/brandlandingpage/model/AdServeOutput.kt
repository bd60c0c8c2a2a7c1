/*
 * Pairs a list of ads, each with its placement, with one ad reference shared by the whole result.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails if either one is missing.
 */
@Serializable
data class AdServeOutput(
    val ads: List<AdServerAdWithPlacement>,
    val adRef: String
)
