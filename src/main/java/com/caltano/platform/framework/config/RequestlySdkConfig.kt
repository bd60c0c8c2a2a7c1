/*
 * Holds one serializable on/off flag, which is enabled whenever decoded input omits it.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class RequestlySdkConfig(
    val enabled: Boolean = true
)
