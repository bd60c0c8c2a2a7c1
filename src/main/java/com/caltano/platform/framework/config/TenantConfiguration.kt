/*
 * Tenant site, banner and environment; only code in this module can construct it, and a custom
 * serializer handles encoding.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable
import app.config.serializers.TenantConfigurationSerializer

@Serializable(with = TenantConfigurationSerializer::class)
data class TenantConfiguration internal constructor(
    val siteId: String = error("required"),
    val bannerId: String = error("required"),
    val serviceEnvironment: ServiceEnvironment = error("required"),
)
