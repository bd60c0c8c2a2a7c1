/*
 * One facet value with the number of results carrying it.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
public data class FacetItem(
    val name: String,
    val count: Int,
)
