/*
 * Carries an optional list of product code strings; if the field is missing, decoding gives null
 * because of the default.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

@Serializable
public data class SponsoredProductCodesOutput(
    public val upcs: List<String>? = null
)
