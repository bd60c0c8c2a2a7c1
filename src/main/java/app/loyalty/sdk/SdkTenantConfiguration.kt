package app.loyalty.sdk

/**
 * The tenant the host app runs for, as JS passes it; SdkInitializer maps [serviceEnvironment]
 * ("Production", "Staging", anything else) to the service environment.
 */
data class SdkTenantConfiguration(
    val siteId: String,
    val bannerId: String,
    val serviceEnvironment: String,
)
