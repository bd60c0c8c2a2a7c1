/*
 * Serializable payload describing one taxonomy node, including two fields marked deprecated.
 */
package com.caltano.platform.swiftlyservice.taxonomy.model

import kotlinx.serialization.Serializable

/**
 * imageUrl, action (default NAV) and linkOutUrl have defaults and may be omitted; the other four
 * are required.
 */
@Serializable
public data class TaxonomyNodeDto(
    val type: TaxonomyNodeTypeDto,
    @Deprecated(
        message = "Deprecated in the API spec",
    )
    val renderingTemplate: String,
    val displayName: String,
    @Deprecated(
        message = "Deprecated in the API spec",
    )
    val images: List<ImageRefDto>,
    val imageUrl: String? = null,
    val action: CategoryAction? = CategoryAction.NAV,
    val linkOutUrl: String? = null,
)
