package app.config

/**
 * Settings of the SDK itself, the same for every host app; coreVersion is the SDK's version.
 */
data class DefaultConfiguration(
    val coreVersion: String = "1.0.0",
    val clientPlatform: String = "Android",
)
