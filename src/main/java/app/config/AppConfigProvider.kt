/*
 * Exposes each configuration section of the app as a read-only property, so a caller takes every
 * setting from one provider object. An implementer must supply every abstract section. The
 * products and shoppingList properties have default getters that read through to
 * productsConfiguration and shoppingListConfiguration on each access. Several of the section
 * types, such as Deeplink, Telemetry, Ecomm, FulfillmentSelector, DesignStyle and Tenant, are what
 * the builders in this package produce from caller overrides.
 */
package app.config

import com.caltano.platform.framework.config.AdsConfiguration
import com.caltano.platform.framework.config.AppRatingConfiguration
import com.caltano.platform.framework.config.AuthenticationConfiguration
import com.caltano.platform.framework.config.DeeplinkConfiguration
import com.caltano.platform.framework.config.DesignStyleConfiguration
import com.caltano.platform.framework.config.EcommConfiguration
import com.caltano.platform.framework.config.FulfillmentSelectorConfiguration
import com.caltano.platform.framework.config.LoyaltyConfiguration
import com.caltano.platform.framework.config.PackageConfiguration
import com.caltano.platform.framework.config.PlatformConfiguration
import com.caltano.platform.framework.config.ProductsConfiguration
import com.caltano.platform.framework.config.RoutingLinkConfiguration
import com.caltano.platform.framework.config.ScanConfiguration
import com.caltano.platform.framework.config.SdkConfiguration
import com.caltano.platform.framework.config.SearchConfiguration
import com.caltano.platform.framework.config.ServiceEnvironmentConfiguration
import com.caltano.platform.framework.config.ShoppingListConfiguration
import com.caltano.platform.framework.config.StoreLocatorConfiguration
import com.caltano.platform.framework.config.TelemetryConfiguration
import com.caltano.platform.framework.config.TenantConfiguration

/**
 * Has one property per configuration section. Every type comes from the framework config
 * package except that of supplementalConfiguration, which is DefaultConfiguration from
 * this package.
 */
interface AppConfigProvider {
   val platformConfiguration: PlatformConfiguration

   val authenticationConfiguration: AuthenticationConfiguration

   val routingLinkConfiguration: RoutingLinkConfiguration

   val storeLocatorConfiguration: StoreLocatorConfiguration

   val searchConfiguration: SearchConfiguration

   val sdkConfiguration: SdkConfiguration

   val loyaltyConfiguration: LoyaltyConfiguration

   val scanConfiguration: ScanConfiguration

   val serviceEnvironmentConfiguration: ServiceEnvironmentConfiguration

   val deeplinkConfiguration: DeeplinkConfiguration

   val telemetryConfiguration: TelemetryConfiguration

   val adsConfiguration: AdsConfiguration

   val ecommConfiguration: EcommConfiguration

   val shoppingListConfiguration: ShoppingListConfiguration

   val packageConfiguration: PackageConfiguration

   /**
    * Unlike the other sections, this one's type, DefaultConfiguration, has defaults for both of
    * its fields, so an implementer can return DefaultConfiguration() without passing any values.
    */
   val supplementalConfiguration: DefaultConfiguration

   val fulfillmentSelectorConfiguration: FulfillmentSelectorConfiguration

   val designStyleConfiguration: DesignStyleConfiguration

   val appRatingConfiguration: AppRatingConfiguration

   val productsConfiguration: ProductsConfiguration

   /** The product cards read the products and shopping-list settings under these names. */
   val products: ProductsConfiguration get() = productsConfiguration

   /**
    * Like products, this keeps no state of its own and returns shoppingListConfiguration on each
    * access. If an implementer sets only shoppingListConfiguration, both names give the same
    * object unless this getter is overridden.
    */
   val shoppingList: ShoppingListConfiguration get() = shoppingListConfiguration

   /**
    * A TenantConfiguration of the kind TenantConfigurationBuilder.build returns, holding the site,
    * banner and service environment.
    */
   val tenantConfiguration: TenantConfiguration
}
