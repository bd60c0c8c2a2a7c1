package app.config

/**
 * Builds a version/platform-scoped cache key.
 *
 * @return Cache key string in format: `siteId:versionString/platform:osVersion`
 */
public fun AppConfigProvider.buildCacheKey(): String {
    val siteId = tenantConfiguration.siteId
    val version = packageConfiguration.versionString
    val platform = platformConfiguration.platform
    val osVersion = platformConfiguration.osVersion
    // For example, siteId "s1", version "2.3.0", platform "ios" and osVersion "17" give
    // "s1:2.3.0/ios:17".
    return "$siteId:$version/$platform:$osVersion"
}
