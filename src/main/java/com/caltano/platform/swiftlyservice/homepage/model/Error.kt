package com.caltano.platform.swiftlyservice.homepage.model

import kotlinx.serialization.Serializable

/**
 * Error response.
 *
 * @property message Error message.
 * @property expectedContentType Expected content type, if any.
 * @property info Optional additional key/value information.
 */
@Serializable
public data class Error(
    val message: String,
    val expectedContentType: ContentType? = null,
    val info: Map<String, String>? = null,
)
