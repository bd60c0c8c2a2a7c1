/*
 * Serializable list of LandingPageContent with required aid, type and version strings; height and
 * width may be absent and then default to null.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
data class LandingPageContentBody(
    val aid: String,
    val content: List<LandingPageContent>,
    val type: String,
    val version: String,
    val height: Double? = null,
    val width: Double? = null
)
