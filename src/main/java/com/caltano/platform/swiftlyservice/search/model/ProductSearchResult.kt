package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

/**
 * Aggregated product search results.
 */
@Serializable
data class ProductSearchResult(
    val info: SearchResultInfo,
    val items: List<ProductItem>,
    val facets: List<FacetResult>,
    val spelling: SpellingResult? = null,
)
