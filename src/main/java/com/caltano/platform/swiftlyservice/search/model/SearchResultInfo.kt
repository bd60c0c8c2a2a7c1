/*
 * Optional search-result metadata; every field defaults to null, so kotlinx.serialization accepts
 * input missing any of them.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchResultInfo(
    val count: Int? = null,
    val nextToken: String? = null,
    val debug: SearchDebugInfo? = null,
)
