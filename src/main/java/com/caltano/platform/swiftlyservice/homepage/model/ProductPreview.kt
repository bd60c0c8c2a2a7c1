/*
 * Serializable product preview: only the title is required, while display intent, category id and
 * ad fall back to null when missing from the JSON.
 */
package com.caltano.platform.swiftlyservice.homepage.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ProductPreview public constructor(
    @SerialName(value = "title")
    val title: String,
    @SerialName(value = "displayIntent")
    val displayIntent: RetailerDisplayIntent? = null,
    @SerialName(value = "categoryId")
    val categoryId: String? = null,
    @SerialName(value = "ad")
    public val ad: Ad? = null,
)
