package app.config;

import com.caltano.platform.framework.config.AdsConfiguration;
import com.caltano.platform.framework.config.AppRatingConfiguration;
import com.caltano.platform.framework.config.AuthenticationConfiguration;
import com.caltano.platform.framework.config.DeeplinkConfiguration;
import com.caltano.platform.framework.config.DesignStyleConfiguration;
import com.caltano.platform.framework.config.EcommConfiguration;
import com.caltano.platform.framework.config.FulfillmentSelectorConfiguration;
import com.caltano.platform.framework.config.LoyaltyConfiguration;
import com.caltano.platform.framework.config.PackageConfiguration;
import com.caltano.platform.framework.config.PlatformConfiguration;
import com.caltano.platform.framework.config.ProductsConfiguration;
import com.caltano.platform.framework.config.RoutingLinkConfiguration;
import com.caltano.platform.framework.config.ScanConfiguration;
import com.caltano.platform.framework.config.SdkConfiguration;
import com.caltano.platform.framework.config.SearchConfiguration;
import com.caltano.platform.framework.config.ServiceEnvironmentConfiguration;
import com.caltano.platform.framework.config.ShoppingListConfiguration;
import com.caltano.platform.framework.config.StoreLocatorConfiguration;
import com.caltano.platform.framework.config.TelemetryConfiguration;
import com.caltano.platform.framework.config.TenantConfiguration;

/**
 * Has one getter per configuration section. Every return type comes from the framework config
 * package except that of getSupplementalConfiguration, which returns DefaultConfiguration from
 * this package.
 */
public interface AppConfigProvider {
   PlatformConfiguration getPlatformConfiguration();

   AuthenticationConfiguration getAuthenticationConfiguration();

   RoutingLinkConfiguration getRoutingLinkConfiguration();

   StoreLocatorConfiguration getStoreLocatorConfiguration();

   SearchConfiguration getSearchConfiguration();

   SdkConfiguration getSdkConfiguration();

   LoyaltyConfiguration getLoyaltyConfiguration();

   ScanConfiguration getScanConfiguration();

   ServiceEnvironmentConfiguration getServiceEnvironmentConfiguration();

   DeeplinkConfiguration getDeeplinkConfiguration();

   TelemetryConfiguration getTelemetryConfiguration();

   AdsConfiguration getAdsConfiguration();

   EcommConfiguration getEcommConfiguration();

   ShoppingListConfiguration getShoppingListConfiguration();

   PackageConfiguration getPackageConfiguration();

   DefaultConfiguration getSupplementalConfiguration();

   FulfillmentSelectorConfiguration getFulfillmentSelectorConfiguration();

   DesignStyleConfiguration getDesignStyleConfiguration();

   AppRatingConfiguration getAppRatingConfiguration();

   ProductsConfiguration getProductsConfiguration();

   TenantConfiguration getTenantConfiguration();
}
