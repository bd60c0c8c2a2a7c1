/*
 * Gathers coupon settings through setters and turns them into one CouponsConfiguration in build.
 * Each field starts null and stays null until its setter is called. Build then fills every field
 * that is still null from a freshly constructed default CouponsConfiguration, so only the fields a
 * caller set differ from the defaults. Setters may be called in any order and any number of times,
 * and the last value wins. Build may be called again, and each call creates a new configuration
 * from the builder's current fields.
 */
package app.config;

import com.caltano.platform.framework.config.CouponsConfiguration;
import com.caltano.platform.util.date.DateFormat;

/**
 * Collects optional overrides for a CouponsConfiguration. A null field means "use the default".
 */
public final class CouponsConfigurationBuilder {
  /**
   * Wrapper Boolean rather than primitive boolean, so that null can mean unset. A primitive field
   * would always hold a value and the fallback in build would never apply.
   */
  private Boolean couponsEnabled;
  private Boolean showScanBarcode;
  private Boolean showSearchOnCouponCategoryMenu;
  private Boolean showSearchOnCouponCategoryList;
  /**
   * TicketOption has no import, so it resolves to a type in app.config. Both card-style fields use
   * it.
   */
  private TicketOption listCouponCardStyle;
  private TicketOption detailsCouponCardStyle;
  /**
   * DateFormat comes from the platform's date utilities, not from java.text.
   */
  private DateFormat couponsExpiryDateFormat;
  private Boolean qualifyingProductsEnabled;
  private Boolean promptForStoreSelection;
  private Boolean allCouponsBatchingRequestEnabled;
  private Boolean enableIbotta;

  /**
   * Each argument takes the builder's field when it is non-null, or else the matching getter of a
   * new CouponsConfiguration(). One call therefore constructs a default instance once per unset
   * field: with nothing set, that is eleven throwaway instances, and every value comes from the
   * defaults. The arguments are positional, so their order must follow the constructor's
   * parameters. A new field needs both a slot here and a setter below.
   */
  public final CouponsConfiguration build() {
    return new CouponsConfiguration(
        couponsEnabled != null ? couponsEnabled : new CouponsConfiguration().getCouponsEnabled(),
        showScanBarcode != null ? showScanBarcode : new CouponsConfiguration().getShowScanBarcode(),
        showSearchOnCouponCategoryMenu != null ? showSearchOnCouponCategoryMenu : new CouponsConfiguration().getShowSearchOnCouponCategoryMenu(),
        showSearchOnCouponCategoryList != null ? showSearchOnCouponCategoryList : new CouponsConfiguration().getShowSearchOnCouponCategoryList(),
        listCouponCardStyle != null ? listCouponCardStyle : new CouponsConfiguration().getListCouponCardStyle(),
        detailsCouponCardStyle != null ? detailsCouponCardStyle : new CouponsConfiguration().getDetailsCouponCardStyle(),
        couponsExpiryDateFormat != null ? couponsExpiryDateFormat : new CouponsConfiguration().getCouponsExpiryDateFormat(),
        qualifyingProductsEnabled != null ? qualifyingProductsEnabled : new CouponsConfiguration().getQualifyingProductsEnabled(),
        promptForStoreSelection != null ? promptForStoreSelection : new CouponsConfiguration().getPromptForStoreSelection(),
        allCouponsBatchingRequestEnabled != null ? allCouponsBatchingRequestEnabled : new CouponsConfiguration().getAllCouponsBatchingRequestEnabled(),
        enableIbotta != null ? enableIbotta : new CouponsConfiguration().getEnableIbotta());
  }

  /**
   * Passing null clears an earlier override, and the next build uses the default for this field
   * again. The same holds for every setter in this class.
   */
  public final void setAllCouponsBatchingRequestEnabled(Boolean allCouponsBatchingRequestEnabled) {
    this.allCouponsBatchingRequestEnabled = allCouponsBatchingRequestEnabled;
  }

  public final void setCouponsEnabled(Boolean couponsEnabled) {
    this.couponsEnabled = couponsEnabled;
  }

  public final void setCouponsExpiryDateFormat(DateFormat couponsExpiryDateFormat) {
    this.couponsExpiryDateFormat = couponsExpiryDateFormat;
  }

  public final void setDetailsCouponCardStyle(TicketOption detailsCouponCardStyle) {
    this.detailsCouponCardStyle = detailsCouponCardStyle;
  }

  public final void setEnableIbotta(Boolean enableIbotta) {
    this.enableIbotta = enableIbotta;
  }

  public final void setListCouponCardStyle(TicketOption listCouponCardStyle) {
    this.listCouponCardStyle = listCouponCardStyle;
  }

  public final void setPromptForStoreSelection(Boolean promptForStoreSelection) {
    this.promptForStoreSelection = promptForStoreSelection;
  }

  public final void setQualifyingProductsEnabled(Boolean qualifyingProductsEnabled) {
    this.qualifyingProductsEnabled = qualifyingProductsEnabled;
  }

  public final void setShowScanBarcode(Boolean showScanBarcode) {
    this.showScanBarcode = showScanBarcode;
  }

  public final void setShowSearchOnCouponCategoryList(Boolean showSearchOnCouponCategoryList) {
    this.showSearchOnCouponCategoryList = showSearchOnCouponCategoryList;
  }

  public final void setShowSearchOnCouponCategoryMenu(Boolean showSearchOnCouponCategoryMenu) {
    this.showSearchOnCouponCategoryMenu = showSearchOnCouponCategoryMenu;
  }
}
