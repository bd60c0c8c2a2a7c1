/*
 * Serializable taxonomy with a display name, its allowed node types and a string-keyed map of
 * graph nodes.
 */
package com.caltano.platform.swiftlyservice.taxonomy.model

import kotlinx.serialization.Serializable

@Serializable
data class TaxonomyDto(
    val displayName: String,
    val allowedTypes: List<TaxonomyNodeTypeDto>,
    val graph: Map<String, TaxonomyGraphNodeDto>,
)
