/*
 * Merges three optional flags into a ShoppingListConfiguration. Each flag left null takes its
 * value from the matching is-getter of a new no-arg ShoppingListConfiguration, and each set flag,
 * true or false, is used as given.
 */
package app.config;

import com.caltano.platform.framework.config.ShoppingListConfiguration;

public final class ShoppingListConfigOverrides {
  private Boolean shoppingListEnabled;
  private Boolean reorderEnabled;
  private Boolean quantityStepperEnabled;

  public final ShoppingListConfiguration build() {
    // Order is list enabled, reorder, quantity stepper; since all three are flags, only position
    // tells them apart. Each fallback constructs its own instance.
    ShoppingListConfiguration shoppingListConfiguration =
        new ShoppingListConfiguration(
            (shoppingListEnabled != null
                ? shoppingListEnabled
                : new ShoppingListConfiguration().isShoppingListEnabled()),
            (reorderEnabled != null
                ? reorderEnabled
                : new ShoppingListConfiguration().isReorderEnabled()),
            (quantityStepperEnabled != null
                ? quantityStepperEnabled
                : new ShoppingListConfiguration().isQuantityStepperEnabled()));
    return shoppingListConfiguration;
  }

  public final void setQuantityStepperEnabled(Boolean quantityStepperEnabled) {
    this.quantityStepperEnabled = quantityStepperEnabled;
  }

  public final void setReorderEnabled(Boolean reorderEnabled) {
    this.reorderEnabled = reorderEnabled;
  }

  public final void setShoppingListEnabled(Boolean shoppingListEnabled) {
    this.shoppingListEnabled = shoppingListEnabled;
  }
}
