/*
 * Serializable pair of an application id and a notification log level.
 */
package com.caltano.platform.framework.config

import app.config.LogLevel
import kotlinx.serialization.Serializable

@Serializable
data class OneSignalSdkConfig(
    val appId: String,
    val notificationLogLevel: LogLevel,
) {
    companion object
}
