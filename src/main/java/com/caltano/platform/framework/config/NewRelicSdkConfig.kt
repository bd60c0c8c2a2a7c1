/*
 * Serializable New Relic SDK settings: a required key, with isEnabled true unless set otherwise.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class NewRelicSdkConfig(
    val key: String,
    val isEnabled: Boolean = true,
)
