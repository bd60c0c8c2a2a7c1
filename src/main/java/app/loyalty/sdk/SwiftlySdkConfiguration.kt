/*
 * Top-level input to SdkInitializer.initialize: loyalty settings plus tenant settings.
 */
package app.loyalty.sdk

data class SwiftlySdkConfiguration(
    val loyaltyConfiguration: SdkLoyaltyConfiguration,
    val tenantConfiguration: SdkTenantConfiguration
)
