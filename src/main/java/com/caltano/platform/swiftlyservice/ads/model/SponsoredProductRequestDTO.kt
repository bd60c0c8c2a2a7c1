/*
 * Serializable request holding screen, placement, search term, categories and a nested context; no
 * field has a default, so decoding needs every one present.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

@Serializable
public data class SponsoredProductRequestDTO(
    public val screenName: String,
    public val placementId: String,
    public val searchTerm: String,
    public val categories: List<String>,
    public val requestContext: SponsoredProductRequestDTORequestContext
)
