/*
 * Serializable key and secret pair; neither has a default, so decoding needs both.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class AirshipSdkConfig(val appKey: String, val appSecret: String)
