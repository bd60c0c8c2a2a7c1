/*
 * Pairs a URL string with how it is displayed, encoded through ExternalUrlSerializer rather than
 * generated serialization code.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable
import app.config.serializers.ExternalUrlSerializer

@Serializable(with = ExternalUrlSerializer::class)
data class ExternalUrl(
    val url: String,
    val displayType: DisplayType,
)
