/*
 * Gathers optional e-commerce settings and merges them with the defaults in build. Each of the ten
 * fields stays null until it is set. Build takes the field's value if it is set, or else the value
 * from a freshly constructed EcommConfiguration. Setters carry no checks, so whatever a caller
 * passes, including zero or a negative number, goes into the configuration unchanged. Build may be
 * called repeatedly, and each call reflects the fields as they stand at that moment.
 */
package app.config;

import com.caltano.platform.framework.config.CartRedirectButtons;
import com.caltano.platform.framework.config.EcommConfiguration;
import com.caltano.platform.framework.config.ExternalUrl;

/**
 * Collects optional overrides for a EcommConfiguration. A null field means "use the default".
 */
public final class EcommConfigurationBuilder {
  private Boolean ecommEnabled;
  private Boolean productCardV2Enabled;
  /**
   * Both URL fields hold ExternalUrl values from the framework config package, not plain strings.
   */
  private ExternalUrl checkoutUrl;
  private ExternalUrl addNewAddressUrl;
  /**
   * The badge count is an Integer, so that null can mean unset. Zero is non-null and is therefore
   * taken as an override, not as a request for the default.
   */
  private Integer maxCartBadgeCount;
  private Boolean isBatchItemQuantityRequestsEnabled;
  /**
   * The delay in milliseconds is kept exactly as given. Nothing here bounds it.
   */
  private Integer itemQuantityChangeProcessDelayInMs;
  private String checkoutUrlDeliveryModeArgument;
  private CartRedirectButtons cartRedirectButtons;
  private String waysToShopString;

  /**
   * Each unset field costs one new default EcommConfiguration, so up to ten are made per call. The
   * arguments are positional and must stay in the constructor's order when fields are added.
   */
  public final EcommConfiguration build() {
    return new EcommConfiguration(
        ecommEnabled != null ? ecommEnabled : new EcommConfiguration().getEcommEnabled(),
        productCardV2Enabled != null ? productCardV2Enabled : new EcommConfiguration().getProductCardV2Enabled(),
        checkoutUrl != null ? checkoutUrl : new EcommConfiguration().getCheckoutUrl(),
        addNewAddressUrl != null ? addNewAddressUrl : new EcommConfiguration().getAddNewAddressUrl(),
        maxCartBadgeCount != null ? maxCartBadgeCount : new EcommConfiguration().getMaxCartBadgeCount(),
        isBatchItemQuantityRequestsEnabled != null ? isBatchItemQuantityRequestsEnabled : new EcommConfiguration().isBatchItemQuantityRequestsEnabled(),
        itemQuantityChangeProcessDelayInMs != null ? itemQuantityChangeProcessDelayInMs : new EcommConfiguration().getItemQuantityChangeProcessDelayInMs(),
        checkoutUrlDeliveryModeArgument != null ? checkoutUrlDeliveryModeArgument : new EcommConfiguration().getCheckoutUrlDeliveryModeArgument(),
        cartRedirectButtons != null ? cartRedirectButtons : new EcommConfiguration().getCartRedirectButtons(),
        waysToShopString != null ? waysToShopString : new EcommConfiguration().getWaysToShopString());
  }

  public final void setAddNewAddressUrl(ExternalUrl addNewAddressUrl) {
    this.addNewAddressUrl = addNewAddressUrl;
  }

  /**
   * The setter drops the "is" prefix that the field and the default getter keep. Passing null
   * restores the default.
   */
  public final void setBatchItemQuantityRequestsEnabled(Boolean isBatchItemQuantityRequestsEnabled) {
    this.isBatchItemQuantityRequestsEnabled = isBatchItemQuantityRequestsEnabled;
  }

  public final void setCartRedirectButtons(CartRedirectButtons cartRedirectButtons) {
    this.cartRedirectButtons = cartRedirectButtons;
  }

  public final void setCheckoutUrl(ExternalUrl checkoutUrl) {
    this.checkoutUrl = checkoutUrl;
  }

  public final void setCheckoutUrlDeliveryModeArgument(String checkoutUrlDeliveryModeArgument) {
    this.checkoutUrlDeliveryModeArgument = checkoutUrlDeliveryModeArgument;
  }

  public final void setEcommEnabled(Boolean ecommEnabled) {
    this.ecommEnabled = ecommEnabled;
  }

  public final void setItemQuantityChangeProcessDelayInMs(Integer itemQuantityChangeProcessDelayInMs) {
    this.itemQuantityChangeProcessDelayInMs = itemQuantityChangeProcessDelayInMs;
  }

  public final void setMaxCartBadgeCount(Integer maxCartBadgeCount) {
    this.maxCartBadgeCount = maxCartBadgeCount;
  }

  public final void setProductCardV2Enabled(Boolean productCardV2Enabled) {
    this.productCardV2Enabled = productCardV2Enabled;
  }

  public final void setWaysToShopString(String waysToShopString) {
    this.waysToShopString = waysToShopString;
  }
}
