/*
 * Merges three optional search settings into a SearchConfiguration, using the matching getter of a
 * new no-arg SearchConfiguration for each one left null.
 */
package app.config;

import com.caltano.platform.framework.config.SearchConfiguration;

import java.util.List;

public final class SearchConfigOverrides {
  /**
   * Raw List kept as the same object the setter received; an empty list counts as set and
   * overrides the fallback, only null does not.
   */
  private List supportSearchTypes;
  private Boolean availableAtYourStoreFilterIsEnabled;
  private Boolean nextGenSearchEnabled;

  public final SearchConfiguration build() {
    // Order is supported search types, then the store-availability filter flag, then the next-gen
    // flag; the two Booleans are told apart only by position.
    SearchConfiguration searchConfiguration =
        new SearchConfiguration(
            (supportSearchTypes != null
                ? supportSearchTypes
                : new SearchConfiguration()
                    .getSupportSearchTypes()),
            (availableAtYourStoreFilterIsEnabled != null
                ? availableAtYourStoreFilterIsEnabled
                : new SearchConfiguration()
                    .getAvailableAtYourStoreFilterIsEnabled()),
            (nextGenSearchEnabled != null
                ? nextGenSearchEnabled
                : new SearchConfiguration()
                    .getNextGenSearchEnabled()));
    return searchConfiguration;
  }

  public final void setAvailableAtYourStoreFilterIsEnabled(
      Boolean availableAtYourStoreFilterIsEnabled) {
    this.availableAtYourStoreFilterIsEnabled = availableAtYourStoreFilterIsEnabled;
  }

  public final void setNextGenSearchEnabled(Boolean nextGenSearchEnabled) {
    this.nextGenSearchEnabled = nextGenSearchEnabled;
  }

  public final void setSupportSearchTypes(List supportSearchTypes) {
    this.supportSearchTypes = supportSearchTypes;
  }
}
