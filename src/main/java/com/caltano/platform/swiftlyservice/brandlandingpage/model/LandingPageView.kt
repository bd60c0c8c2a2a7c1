package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * Landing page view.
 *
 * @property items List of landing page items
 */
@Serializable
public data class LandingPageView(
    val items: List<LandingPageItemView>,
)
