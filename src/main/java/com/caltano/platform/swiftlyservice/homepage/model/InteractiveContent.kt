package com.caltano.platform.swiftlyservice.homepage.model

import kotlinx.serialization.Serializable

/**
 * Interactive content rail that can include landing pages.
 *
 * @property landingPageIds List of landing page identifiers.
 */
@Serializable
public data class InteractiveContent(
    val landingPageIds: List<String>,
    val displayIntent: RetailerDisplayIntent? = null,
    val title: String? = null,
)
