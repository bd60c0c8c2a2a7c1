/*
 * Gathers up to twenty optional rebate settings and turns them into one RebatesConfiguration in
 * build. Each field is null until its setter is called. Build substitutes the matching value from
 * a newly constructed default RebatesConfiguration for each field that is still null, so only the
 * fields a caller set differ from the defaults. Setters store their values without checks and can
 * be called in any order, and the last call for a field wins. Build can be repeated, and each call
 * creates a new configuration from the current fields.
 */
package app.config;

import com.caltano.platform.framework.config.RebatesConfiguration;
import com.caltano.platform.util.date.DateFormat;

/**
 * Collects optional overrides for a RebatesConfiguration. A null field means "use the default".
 */
public final class RebatesConfigurationBuilder {
  private Boolean rebatesEnabled;
  private Boolean lanvoRaExplainerImageEnabled;
  /**
   * The expiry format uses the platform's DateFormat type, which is the same type the coupon and
   * wallet builders use for their expiry formats.
   */
  private DateFormat expiryDateFormat;
  private Boolean qualifyingProductsEnabled;
  /**
   * This field is typed ScanMode, a type with no import that therefore resolves to app.config, and
   * its setter is named setCtaStyle rather than setRebateCtaStyle.
   */
  private ScanMode rebateCtaStyle;
  private Boolean ffNewCashoutFlow;
  private Boolean venmoCashoutEnabled;
  /**
   * The support email and terms link are plain strings, and build passes them through without
   * parsing or checking them.
   */
  private String supportEmail;
  private String termsAndConditionsLink;
  /**
   * This batching flag is separate from the coupon builder's allCouponsBatchingRequestEnabled, so
   * each is set on its own builder.
   */
  private Boolean allRebatesBatchingRequestEnabled;
  private Boolean showBadge;
  private Boolean showLanvoRaInHorizontalWidget;
  private Boolean showPostClippingSheet;
  private Boolean showLanvoRaWalletV2;
  private Boolean showAuthConfirmationDialogInClipOnly;
  private Boolean useZalleTixScreen;
  private Boolean showAnonymousExperience;
  private Boolean showBraleVo;
  /**
   * This flag shares its name with a field in DealsConfigurationBuilder, but the two builders are
   * independent, and setting one does not set the other.
   */
  private Boolean showAndEditPhoneNumber;
  private Boolean showCashbackTotal;

  /**
   * Every argument is the field if it is non-null, or else the getter of a new
   * RebatesConfiguration(). With all twenty fields unset, one call builds twenty default
   * instances. The arguments are positional, so a new field needs its slot at the matching
   * constructor position, not at the end of this list.
   */
  public final RebatesConfiguration build() {
    return new RebatesConfiguration(
        rebatesEnabled != null ? rebatesEnabled : new RebatesConfiguration().getRebatesEnabled(),
        lanvoRaExplainerImageEnabled != null ? lanvoRaExplainerImageEnabled : new RebatesConfiguration().getLanvoRaExplainerImageEnabled(),
        expiryDateFormat != null ? expiryDateFormat : new RebatesConfiguration().getExpiryDateFormat(),
        qualifyingProductsEnabled != null ? qualifyingProductsEnabled : new RebatesConfiguration().getQualifyingProductsEnabled(),
        rebateCtaStyle != null ? rebateCtaStyle : new RebatesConfiguration().getRebateCtaStyle(),
        ffNewCashoutFlow != null ? ffNewCashoutFlow : new RebatesConfiguration().getFfNewCashoutFlow(),
        venmoCashoutEnabled != null ? venmoCashoutEnabled : new RebatesConfiguration().getVenmoCashoutEnabled(),
        supportEmail != null ? supportEmail : new RebatesConfiguration().getSupportEmail(),
        termsAndConditionsLink != null ? termsAndConditionsLink : new RebatesConfiguration().getTermsAndConditionsLink(),
        allRebatesBatchingRequestEnabled != null ? allRebatesBatchingRequestEnabled : new RebatesConfiguration().getAllRebatesBatchingRequestEnabled(),
        showBadge != null ? showBadge : new RebatesConfiguration().getShowBadge(),
        showLanvoRaInHorizontalWidget != null ? showLanvoRaInHorizontalWidget : new RebatesConfiguration().getShowLanvoRaInHorizontalWidget(),
        showPostClippingSheet != null ? showPostClippingSheet : new RebatesConfiguration().getShowPostClippingSheet(),
        showLanvoRaWalletV2 != null ? showLanvoRaWalletV2 : new RebatesConfiguration().getShowLanvoRaWalletV2(),
        showAuthConfirmationDialogInClipOnly != null ? showAuthConfirmationDialogInClipOnly : new RebatesConfiguration().getShowAuthConfirmationDialogInClipOnly(),
        useZalleTixScreen != null ? useZalleTixScreen : new RebatesConfiguration().getUseZalleTixScreen(),
        showAnonymousExperience != null ? showAnonymousExperience : new RebatesConfiguration().getShowAnonymousExperience(),
        showBraleVo != null ? showBraleVo : new RebatesConfiguration().getShowBraleVo(),
        showAndEditPhoneNumber != null ? showAndEditPhoneNumber : new RebatesConfiguration().getShowAndEditPhoneNumber(),
        showCashbackTotal != null ? showCashbackTotal : new RebatesConfiguration().getShowCashbackTotal());
  }

  /**
   * Null resets this setting, and the same holds for each setter below.
   */
  public final void setAllRebatesBatchingRequestEnabled(Boolean allRebatesBatchingRequestEnabled) {
    this.allRebatesBatchingRequestEnabled = allRebatesBatchingRequestEnabled;
  }

  /**
   * This setter stores into rebateCtaStyle, which build passes in the fifth position.
   */
  public final void setCtaStyle(ScanMode rebateCtaStyle) {
    this.rebateCtaStyle = rebateCtaStyle;
  }

  public final void setExpiryDateFormat(DateFormat expiryDateFormat) {
    this.expiryDateFormat = expiryDateFormat;
  }

  public final void setFfNewCashoutFlow(Boolean ffNewCashoutFlow) {
    this.ffNewCashoutFlow = ffNewCashoutFlow;
  }

  public final void setLanvoRaExplainerImageEnabled(Boolean lanvoRaExplainerImageEnabled) {
    this.lanvoRaExplainerImageEnabled = lanvoRaExplainerImageEnabled;
  }

  public final void setQualifyingProductsEnabled(Boolean qualifyingProductsEnabled) {
    this.qualifyingProductsEnabled = qualifyingProductsEnabled;
  }

  public final void setRebatesEnabled(Boolean rebatesEnabled) {
    this.rebatesEnabled = rebatesEnabled;
  }

  public final void setShowAndEditPhoneNumber(Boolean showAndEditPhoneNumber) {
    this.showAndEditPhoneNumber = showAndEditPhoneNumber;
  }

  public final void setShowAnonymousExperience(Boolean showAnonymousExperience) {
    this.showAnonymousExperience = showAnonymousExperience;
  }

  public final void setShowAuthConfirmationDialogInClipOnly(Boolean showAuthConfirmationDialogInClipOnly) {
    this.showAuthConfirmationDialogInClipOnly = showAuthConfirmationDialogInClipOnly;
  }

  public final void setShowBadge(Boolean showBadge) {
    this.showBadge = showBadge;
  }

  public final void setShowBraleVo(Boolean showBraleVo) {
    this.showBraleVo = showBraleVo;
  }

  public final void setShowCashbackTotal(Boolean showCashbackTotal) {
    this.showCashbackTotal = showCashbackTotal;
  }

  public final void setShowLanvoRaInHorizontalWidget(Boolean showLanvoRaInHorizontalWidget) {
    this.showLanvoRaInHorizontalWidget = showLanvoRaInHorizontalWidget;
  }

  public final void setShowLanvoRaWalletV2(Boolean showLanvoRaWalletV2) {
    this.showLanvoRaWalletV2 = showLanvoRaWalletV2;
  }

  public final void setShowPostClippingSheet(Boolean showPostClippingSheet) {
    this.showPostClippingSheet = showPostClippingSheet;
  }

  /**
   * This value is stored as given, and its format is not checked.
   */
  public final void setSupportEmail(String supportEmail) {
    this.supportEmail = supportEmail;
  }

  public final void setTermsAndConditionsLink(String termsAndConditionsLink) {
    this.termsAndConditionsLink = termsAndConditionsLink;
  }

  public final void setUseZalleTixScreen(Boolean useZalleTixScreen) {
    this.useZalleTixScreen = useZalleTixScreen;
  }

  public final void setVenmoCashoutEnabled(Boolean venmoCashoutEnabled) {
    this.venmoCashoutEnabled = venmoCashoutEnabled;
  }
}
