/*
 * Serializable list of category ids with an optional display intent that defaults to null when
 * omitted.
 */
package com.caltano.platform.swiftlyservice.homepage.model

import kotlinx.serialization.Serializable

@Serializable
public data class TopCategories(
    val categoryIds: List<String>,
    val displayIntent: RetailerDisplayIntent? = null,
)
