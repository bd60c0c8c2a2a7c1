/*
 * Maps each category key to a SearchResult; the map has no default, so deserialization requires
 * it.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
data class CategorySearchResult(
    val categories: Map<String, SearchResult>
)
