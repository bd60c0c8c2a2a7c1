package com.caltano.platform.swiftlyservice.taxonomy.model

import kotlinx.serialization.Serializable

/**
 * Taxonomy information across the entire chain
 */
@Serializable
data class ChainTaxonomiesDto(

    val taxonomies: Map<String, TaxonomyDto>? = null,

    val taxonomyNodes: Map<String, TaxonomyNodeDto>? = null
) {}
