/*
 * Serializable AppsFlyer base URL and template ID; both default to empty strings when absent from
 * decoded input.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class AppsFlyerRoutingLinkConfiguration(
    val appsFlyerBaseUrl: String = "",
    val appsFlyerTemplateId: String = "",
)
