/*
 * Holds two optional divider flags and builds a DesignStyleConfiguration from them. Build takes
 * each flag that is still null from a new default DesignStyleConfiguration, so setting only one
 * flag leaves the other at its default value.
 */
package app.config;

import com.caltano.platform.framework.config.DesignStyleConfiguration;

/**
 * Collects optional overrides for a DesignStyleConfiguration. A null field means "use the default".
 */
public final class DesignStyleConfigurationBuilder {
  private Boolean showDividerForHProductCard;
  private Boolean showDividerForShoppingListItem;

  /**
   * This creates up to two default instances, one for each unset flag. The argument order must
   * match the constructor.
   */
  public final DesignStyleConfiguration build() {
    return new DesignStyleConfiguration(
        showDividerForHProductCard != null ? showDividerForHProductCard : new DesignStyleConfiguration().getShowDividerForHProductCard(),
        showDividerForShoppingListItem != null ? showDividerForShoppingListItem : new DesignStyleConfiguration().getShowDividerForShoppingListItem());
  }

  /**
   * Null clears the override, and build then reverts this flag to its default.
   */
  public final void setShowDividerForHProductCard(Boolean showDividerForHProductCard) {
    this.showDividerForHProductCard = showDividerForHProductCard;
  }

  public final void setShowDividerForShoppingListItem(Boolean showDividerForShoppingListItem) {
    this.showDividerForShoppingListItem = showDividerForShoppingListItem;
  }
}
