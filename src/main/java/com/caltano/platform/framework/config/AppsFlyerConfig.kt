/*
 * Serializable holder of an AppsFlyer key, App Store app ID and OneLink template ID.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class AppsFlyerConfig(
    val key: String,
    val appStoreAppId: String,
    val oneLinkTemplateId: String,
)
