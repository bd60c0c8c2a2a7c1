/*
 * Serializable teaser pointing at a landing page id; display intent and title are optional and
 * default to null when omitted.
 */
package com.caltano.platform.swiftlyservice.homepage.model

import kotlinx.serialization.Serializable

@Serializable
public data class TeaserBlock(
    val landingPageId: String,
    val displayIntent: RetailerDisplayIntent? = null,
    val title: String? = null,
)
