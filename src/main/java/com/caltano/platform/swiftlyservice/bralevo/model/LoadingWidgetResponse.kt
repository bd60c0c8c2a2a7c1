/*
 * Holds a decoded animationUrl, which is required, so decoding fails without it.
 */
package com.caltano.platform.swiftlyservice.bralevo.model

import kotlinx.serialization.Serializable

@Serializable
data class LoadingWidgetResponse(
    val animationUrl: String,
)
