/*
 * Serializable sponsored product preview with the same fields and JSON names as ProductPreview;
 * only title is required, and the rest default to null.
 */
package com.caltano.platform.swiftlyservice.homepage.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SponsoredProductPreview public constructor(
    @SerialName(value = "title")
    val title: String,
    @SerialName(value = "displayIntent")
    val displayIntent: RetailerDisplayIntent? = null,
    @SerialName(value = "categoryId")
    val categoryId: String? = null,
    @SerialName(value = "ad")
    public val ad: Ad? = null,
)
