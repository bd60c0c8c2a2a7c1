/*
 * Holds a landing page content entry's type string as a serializable value.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
data class LandingPageContent(
    val type: String,
)
