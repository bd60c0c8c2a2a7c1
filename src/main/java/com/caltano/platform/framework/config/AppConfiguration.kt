/*
 * Holds the app's whole configuration as one serializable value. The package, platform and tenant
 * sections must be supplied, while every other section falls back to its type's createDefault()
 * when omitted. Two read-only properties are derived from these sections rather than stored: the
 * build environment, resolved from the tenant and package sections, and the service environment
 * settings, chosen from the tenant's service environment.
 */
package com.caltano.platform.framework.config

import app.config.AppEnvironment
import app.config.serializers.WalletEnvironmentMapper.Companion.resolveEnvironment
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, parameters that have defaults are optional in the input, so a
 * payload without scanConfiguration decodes with ScanConfiguration.createDefault(). A payload
 * missing any of the first three sections fails to decode. The two getter-only properties have no
 * backing field, so they are not written out.
 */
@Serializable
data class AppConfiguration(
    val packageConfiguration: PackageConfiguration,
    val platformConfiguration: PlatformConfiguration,
    val tenantConfiguration: TenantConfiguration,
    val productsConfiguration: ProductsConfiguration = ProductsConfiguration.createDefault(),
    val scanConfiguration: ScanConfiguration = ScanConfiguration.createDefault(),
    val authenticationConfiguration: AuthenticationConfiguration = AuthenticationConfiguration.createDefault(),
    val deeplinkConfiguration: DeeplinkConfiguration = DeeplinkConfiguration.createDefault(),
    val routingLinkConfiguration: RoutingLinkConfiguration = RoutingLinkConfiguration.createDefault(),
    val loyaltyConfiguration: LoyaltyConfiguration = LoyaltyConfiguration.createDefault(),
    val homePageConfiguration: HomePageConfiguration = HomePageConfiguration.createDefault(),
    val inboxConfiguration: InboxConfiguration = InboxConfiguration.createDefault(),
    val sdkConfiguration: SdkConfiguration = SdkConfiguration.createDefault(),
    val taxonomyConfiguration: TaxonomyConfiguration = TaxonomyConfiguration.createDefault(),
    val accountSettingsConfiguration: AccountSettingsConfiguration = AccountSettingsConfiguration.createDefault(),
    val searchConfiguration: SearchConfiguration = SearchConfiguration.createDefault(),
    val orderConfiguration: OrderConfiguration = OrderConfiguration.createDefault(),
    val shoppingListConfiguration: ShoppingListConfiguration = ShoppingListConfiguration.createDefault(),
    val designStyleConfiguration: DesignStyleConfiguration = DesignStyleConfiguration.createDefault(),
    val storeLocatorConfiguration: StoreLocatorConfiguration = StoreLocatorConfiguration.createDefault(),
    val appRatingConfiguration: AppRatingConfiguration = AppRatingConfiguration.createDefault(),
    val flyersConfiguration: FlyersConfiguration = FlyersConfiguration.createDefault(),
    val navTilesMenuConfiguration: NavTilesMenuConfiguration = NavTilesMenuConfiguration.createDefault(),
    val ecommConfiguration: EcommConfiguration = EcommConfiguration.createDefault(),
    val fulfillmentSelectorConfiguration: FulfillmentSelectorConfiguration = FulfillmentSelectorConfiguration.createDefault(),
    val adsConfiguration: AdsConfiguration = AdsConfiguration.createDefault(),
    val telemetryConfiguration: TelemetryConfiguration = TelemetryConfiguration.createDefault(),
    val appTuningConfiguration: AppTuningConfiguration = AppTuningConfiguration.createDefault(),
) {
    // Recomputed on every read from the current tenant and package sections, so it always follows
    // them.
    val buildType: AppEnvironment
        get() = resolveEnvironment(tenantConfiguration, packageConfiguration)
    val serviceEnvironmentConfiguration : ServiceEnvironmentConfiguration
        get() {
            // A when used as an expression with no else branch must be exhaustive, so a new
            // ServiceEnvironment value will not compile until it gets a branch here.
            return when(tenantConfiguration.serviceEnvironment) {
                ServiceEnvironment.DEV -> ServiceEnvironmentConfiguration.dev
                ServiceEnvironment.PPE -> ServiceEnvironmentConfiguration.ppe
                ServiceEnvironment.PROD -> ServiceEnvironmentConfiguration.prod
            }
        }

}
