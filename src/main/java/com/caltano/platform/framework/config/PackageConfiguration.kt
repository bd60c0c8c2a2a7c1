/*
 * Describes the app package's name, id, version and build kind, serialized through a custom
 * serializer, and builds the version label shown in settings.
 */
package com.caltano.platform.framework.config

import app.config.DefaultConfiguration
import app.config.toSemanticVersion
import app.core.getLogger
import kotlinx.serialization.Serializable
import app.config.serializers.PackageConfigurationSerializer

// Every argument except appStoreId must be given; the defaults only throw.
@Serializable(with = PackageConfigurationSerializer::class)
data class PackageConfiguration(

    val appName: String = error("required"),

    val appId: String = error("required"),

    val versionString: String = error("required"),

    val versionCode: Int = error("required"),

    val isInternalBuild: Boolean = error("required"),

    val appStoreId: String? = null,
) {
    /**
     * A versionString that toSemanticVersion cannot parse is only logged as an error, so
     * construction still succeeds with the bad value.
     */
    init {
        val result = versionString.toSemanticVersion()
        if (result == null) {
            getLogger().e { "Version string should be 3 digits delimited by . $versionString" }
        }
    }

    fun settingsDisplayVersion(
        swiftlyConfiguration: DefaultConfiguration,
        tenantConfiguration: TenantConfiguration
    ): String {
        // Internal builds show the version, build code, core version and environment name, as in
        // "1.2.3(45) cp:<core> <env>"; other builds show versionString alone.
        return if (isInternalBuild) {
            "$versionString($versionCode) cp:${swiftlyConfiguration.coreVersion} ${tenantConfiguration.serviceEnvironment.name}"
        } else {
            versionString
        }
    }
}
