/*
 * A named facet group listing its items; type defaults to ValueFilter when absent.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
public data class FacetResult(
    val displayName: String,
    val filter: String? = null,
    val type: FacetType? = FacetType.ValueFilter,
    val items: List<FacetItem>? = null,
    @Deprecated("")
    val title: String? = null,
)
