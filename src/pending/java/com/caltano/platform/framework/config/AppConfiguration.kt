package com.caltano.platform.framework.config

import app.config.AppEnvironment
import app.config.serializers.resolveEnvironment
import kotlinx.serialization.Serializable

/**
 * Only the package, platform and tenant sections are required when decoding. Every other section
 * falls back to its `default()` when absent.
 */
@Serializable
data class AppConfiguration(
    val packageConfiguration: PackageConfiguration,
    val platformConfiguration: PlatformConfiguration,
    val tenantConfiguration: TenantConfiguration,
    val productsConfiguration: ProductsConfiguration = ProductsConfiguration.default(),
    val scanConfiguration: ScanConfiguration = ScanConfiguration.default(),
    val authenticationConfiguration: AuthenticationConfiguration = AuthenticationConfiguration.default(),
    val deeplinkConfiguration: DeeplinkConfiguration = DeeplinkConfiguration.default(),
    val routingLinkConfiguration: RoutingLinkConfiguration = RoutingLinkConfiguration.default(),
    val loyaltyConfiguration: LoyaltyConfiguration = LoyaltyConfiguration.default(),
    val homePageConfiguration: HomePageConfiguration = HomePageConfiguration.default(),
    val inboxConfiguration: InboxConfiguration = InboxConfiguration.default(),
    val sdkConfiguration: SdkConfiguration = SdkConfiguration.default(),
    val taxonomyConfiguration: TaxonomyConfiguration = TaxonomyConfiguration.default(),
    val accountSettingsConfiguration: AccountSettingsConfiguration = AccountSettingsConfiguration.default(),
    val searchConfiguration: SearchConfiguration = SearchConfiguration.default(),
    val orderConfiguration: OrderConfiguration = OrderConfiguration.default(),
    val shoppingListConfiguration: ShoppingListConfiguration = ShoppingListConfiguration.default(),
    val designStyleConfiguration: DesignStyleConfiguration = DesignStyleConfiguration.default(),
    val storeLocatorConfiguration: StoreLocatorConfiguration = StoreLocatorConfiguration.default(),
    val appRatingConfiguration: AppRatingConfiguration = AppRatingConfiguration.default(),
    val flyersConfiguration: FlyersConfiguration = FlyersConfiguration.default(),
    val navTilesMenuConfiguration: NavTilesMenuConfiguration = NavTilesMenuConfiguration.default(),
    val ecommConfiguration: EcommConfiguration = EcommConfiguration.default(),
    val fulfillmentSelectorConfiguration: FulfillmentSelectorConfiguration = FulfillmentSelectorConfiguration.default(),
    val adsConfiguration: AdsConfiguration = AdsConfiguration.default(),
    val telemetryConfiguration: TelemetryConfiguration = TelemetryConfiguration.default(),
    val appTuningConfiguration: AppTuningConfiguration = AppTuningConfiguration.default(),
) {
    // Computed on each read from the tenant and package sections and, with no backing field, not
    // serialized.
    val buildType: AppEnvironment
        get() = resolveEnvironment(tenantConfiguration, packageConfiguration)
    // Derived only from `tenantConfiguration.serviceEnvironment` and rebuilt from the matching
    // default factory on every read. It has no backing field, so it is not serialized and cannot
    // be overridden from input.
    val serviceEnvironmentConfiguration : ServiceEnvironmentConfiguration
        get() {
            // As a returned expression this `when` must be exhaustive, so a new
            // `ServiceEnvironment` value will not compile until it is mapped here.
            return when(tenantConfiguration.serviceEnvironment) {
                ServiceEnvironment.DEV -> ServiceEnvironmentConfiguration.defaultDEVServiceEnvironmentConfig()
                ServiceEnvironment.PPE -> ServiceEnvironmentConfiguration.defaultPPEServiceEnvironmentConfig()
                ServiceEnvironment.PROD -> ServiceEnvironmentConfiguration.defaultPROFServiceEnvironmentConfig()
            }
        }

}
