/*
 * Turns four optional product flag-icon switches into a FlagIconConfiguration. Each switch left
 * null at build time takes its value from a new default FlagIconConfiguration, so a caller
 * overrides only the icons it cares about. The setters are independent of each other and can be
 * called in any order. Build may be called more than once, and each call yields a fresh
 * configuration.
 */
package app.config;

import com.caltano.platform.framework.config.FlagIconConfiguration;

/**
 * Collects optional overrides for a FlagIconConfiguration. A null field means "use the default".
 */
public final class FlagIconConfigurationBuilder {
  /**
   * The sale, loyalty, currency and attribute flags are all Boolean wrappers, so that null can
   * stand for unset.
   */
  private Boolean productSaleFlagIconEnabled;
  private Boolean productLoyaltyFlagIconEnabled;
  private Boolean productCurrencyFlagIconEnabled;
  private Boolean productAttributeFlagIconEnabled;

  /**
   * This creates up to four default instances, one for each null switch. The argument order, sale,
   * loyalty, currency then attribute, must match the constructor and differs from the alphabetical
   * order of the setters below.
   */
  public final FlagIconConfiguration build() {
    return new FlagIconConfiguration(
        productSaleFlagIconEnabled != null ? productSaleFlagIconEnabled : new FlagIconConfiguration().getProductSaleFlagIconEnabled(),
        productLoyaltyFlagIconEnabled != null ? productLoyaltyFlagIconEnabled : new FlagIconConfiguration().getProductLoyaltyFlagIconEnabled(),
        productCurrencyFlagIconEnabled != null ? productCurrencyFlagIconEnabled : new FlagIconConfiguration().getProductCurrencyFlagIconEnabled(),
        productAttributeFlagIconEnabled != null ? productAttributeFlagIconEnabled : new FlagIconConfiguration().getProductAttributeFlagIconEnabled());
  }

  /**
   * Null makes the next build fall back to the default for this icon.
   */
  public final void setProductAttributeFlagIconEnabled(Boolean productAttributeFlagIconEnabled) {
    this.productAttributeFlagIconEnabled = productAttributeFlagIconEnabled;
  }

  public final void setProductCurrencyFlagIconEnabled(Boolean productCurrencyFlagIconEnabled) {
    this.productCurrencyFlagIconEnabled = productCurrencyFlagIconEnabled;
  }

  public final void setProductLoyaltyFlagIconEnabled(Boolean productLoyaltyFlagIconEnabled) {
    this.productLoyaltyFlagIconEnabled = productLoyaltyFlagIconEnabled;
  }

  public final void setProductSaleFlagIconEnabled(Boolean productSaleFlagIconEnabled) {
    this.productSaleFlagIconEnabled = productSaleFlagIconEnabled;
  }
}
