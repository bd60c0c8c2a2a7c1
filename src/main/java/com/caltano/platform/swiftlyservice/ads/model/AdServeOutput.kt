/*
 * Serializable ad-serve result pairing the served ads with a reference string; both keys are
 * required when decoding.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

@Serializable
data class AdServeOutput(
    val ads: List<AdServerAd>,
    val adRef: String
)
