/*
 * Merges optional store-locator settings into a StoreLocatorConfiguration. Four fields fall back
 * to the matching getter of a new no-arg StoreLocatorConfiguration when null: the three Booleans
 * and the autocomplete minimum. defaultResultCount, defaultLatitude and defaultLongitude are
 * passed as is, null included.
 */
package app.config;

import com.caltano.platform.framework.config.StoreLocatorConfiguration;

public final class StoreLocatorConfigOverrides {
  private Boolean showStoreNameInSearchResults;
  /**
   * No fallback and no range check: a null, zero or negative count set here reaches the
   * constructor unchanged.
   */
  private Integer defaultResultCount;
  /**
   * Latitude and longitude are independent boxed Doubles. build() does not require both or
   * neither, so one can reach the constructor set while the other is null.
   */
  private Double defaultLatitude;
  private Double defaultLongitude;
  private Boolean requiredBeforeSignIn;
  private Boolean storeAutoCompleteEnabled;
  private Integer storeAutoCompleteMinimumCharacter;

  public final StoreLocatorConfiguration build() {
    // Example: with only storeAutoCompleteMinimumCharacter set to 3, the call receives the
    // fallback name flag, null, null, null, the fallback sign-in flag, the fallback autocomplete
    // flag, then 3.
    StoreLocatorConfiguration storeLocatorConfiguration =
        new StoreLocatorConfiguration(
            (showStoreNameInSearchResults != null
                ? showStoreNameInSearchResults
                : new StoreLocatorConfiguration()
                    .getShowStoreNameInSearchResults()),
            defaultResultCount,
            defaultLatitude,
            defaultLongitude,
            (requiredBeforeSignIn != null
                ? requiredBeforeSignIn
                : new StoreLocatorConfiguration()
                    .getRequiredBeforeSignIn()),
            (storeAutoCompleteEnabled != null
                ? storeAutoCompleteEnabled
                : new StoreLocatorConfiguration()
                    .getStoreAutoCompleteEnabled()),
            (storeAutoCompleteMinimumCharacter != null
                ? storeAutoCompleteMinimumCharacter
                : new StoreLocatorConfiguration()
                    .getStoreAutoCompleteMinimumCharacter()));
    return storeLocatorConfiguration;
  }

  public final void setDefaultLatitude(Double defaultLatitude) {
    this.defaultLatitude = defaultLatitude;
  }

  public final void setDefaultLongitude(Double defaultLongitude) {
    this.defaultLongitude = defaultLongitude;
  }

  public final void setDefaultResultCount(Integer defaultResultCount) {
    this.defaultResultCount = defaultResultCount;
  }

  public final void setRequiredBeforeSignIn(Boolean requiredBeforeSignIn) {
    this.requiredBeforeSignIn = requiredBeforeSignIn;
  }

  public final void setShowStoreNameInSearchResults(Boolean showStoreNameInSearchResults) {
    this.showStoreNameInSearchResults = showStoreNameInSearchResults;
  }

  public final void setStoreAutoCompleteEnabled(Boolean storeAutoCompleteEnabled) {
    this.storeAutoCompleteEnabled = storeAutoCompleteEnabled;
  }

  public final void setStoreAutoCompleteMinimumCharacter(
      Integer storeAutoCompleteMinimumCharacter) {
    this.storeAutoCompleteMinimumCharacter = storeAutoCompleteMinimumCharacter;
  }
}
