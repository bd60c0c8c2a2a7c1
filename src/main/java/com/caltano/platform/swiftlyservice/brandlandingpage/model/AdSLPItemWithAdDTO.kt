/*
 * Data holder for one placed landing-page item, which may carry an embedded ad and its reference.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * When decoding, placement and type must be present; any omitted nullable field decodes as null.
 */
@Serializable
data class AdSLPItemWithAdDTO(
    val placement: String,
    val type: String,
    val title: String? = null,
    val adRef: String? = null,
    val ad: AdSLPItemWithAdDTOAd? = null,
    val url: String? = null
)
