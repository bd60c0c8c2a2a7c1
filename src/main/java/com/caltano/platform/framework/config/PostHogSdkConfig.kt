/*
 * Serializable PostHog SDK settings; key and host have no defaults, so input must supply both.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class PostHogSdkConfig(
    val key: String,
    val host: String,
)
