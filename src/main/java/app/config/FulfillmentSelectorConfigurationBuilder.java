/*
 * Holds two optional flags for the fulfillment selector and builds a
 * FulfillmentSelectorConfiguration. Build takes each flag that is still null from a fresh default
 * FulfillmentSelectorConfiguration, so setting nothing gives a configuration made entirely of
 * defaults.
 */
package app.config;

import com.caltano.platform.framework.config.FulfillmentSelectorConfiguration;

/**
 * Collects optional overrides for a FulfillmentSelectorConfiguration. A null field means "use the default".
 */
public final class FulfillmentSelectorConfigurationBuilder {
  private Boolean fulfillmentSelectorEnabled;
  private Boolean storeLocatorUpdatesEnabled;

  /**
   * This constructs at most two default instances and passes the values by position in the
   * constructor's order.
   */
  public final FulfillmentSelectorConfiguration build() {
    return new FulfillmentSelectorConfiguration(
        fulfillmentSelectorEnabled != null ? fulfillmentSelectorEnabled : new FulfillmentSelectorConfiguration().getFulfillmentSelectorEnabled(),
        storeLocatorUpdatesEnabled != null ? storeLocatorUpdatesEnabled : new FulfillmentSelectorConfiguration().getStoreLocatorUpdatesEnabled());
  }

  /**
   * Passing null here undoes an earlier override.
   */
  public final void setFulfillmentSelectorEnabled(Boolean fulfillmentSelectorEnabled) {
    this.fulfillmentSelectorEnabled = fulfillmentSelectorEnabled;
  }

  public final void setStoreLocatorUpdatesEnabled(Boolean storeLocatorUpdatesEnabled) {
    this.storeLocatorUpdatesEnabled = storeLocatorUpdatesEnabled;
  }
}
