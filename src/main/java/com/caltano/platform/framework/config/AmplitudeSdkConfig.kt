/*
 * Serializable settings: a missing key decodes as null, and enabled defaults to true.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class AmplitudeSdkConfig(
    val key: String? = null,
    val enabled: Boolean = true
)
