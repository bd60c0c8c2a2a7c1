/*
 * Gathers optional wallet settings, including the card, the anonymous state, the navigation
 * entries, the barcode format and the no-loyalty-id feature, and build turns them into one
 * WalletConfig. Each of the twenty fields stays null until its setter is called. Build then takes
 * each field that is still null from a newly constructed default WalletConfig, so the result mixes
 * the caller's overrides with the defaults. Setters do no checks and can run in any order, and the
 * last value wins. Build can be repeated, and each call reads the fields as they are at that
 * moment.
 */
package app.config;

import com.caltano.platform.framework.config.AnonymousStateConfig;
import com.caltano.platform.framework.config.BottomSegmentStaticImage;
import com.caltano.platform.framework.config.CardConfig;
import com.caltano.platform.framework.config.LoyaltyIdSymbology;
import com.caltano.platform.framework.config.WalletBottomNavigationEntry;
import com.caltano.platform.framework.config.WalletChallengesListOrientation;
import com.caltano.platform.framework.config.WalletConfig;
import com.caltano.platform.util.date.DateFormat;

import java.util.List;

/**
 * Collects optional overrides for a WalletConfig. A null field means "use the default".
 */
public final class WalletConfigBuilder {
  private Boolean ffWalletV2Enabled;
  /**
   * The card and anonymous-state settings are whole framework objects, so overriding one replaces
   * the entire default object, not single fields inside it.
   */
  private CardConfig cardConfig;
  private AnonymousStateConfig anonymousStateConfig;
  private WalletChallengesListOrientation challengesListOrientation;
  /**
   * The narrative count is an Integer, so that null means unset. Zero is an override and is passed
   * through as zero.
   */
  private Integer explainerNarrativeCount;
  private Boolean showClippedCouponsCarousel;
  /**
   * The setter keeps the caller's list reference. An empty list is non-null, so it replaces the
   * default entries instead of falling back to them.
   */
  private List<WalletBottomNavigationEntry> enabledBottomNavigationEntries;
  private DateFormat expiryDateFormat;
  private LoyaltyIdSymbology loyaltyIdSymbology;
  private Boolean showScanOverlayCTA;
  private BottomSegmentStaticImage bottomSegmentStaticImage;
  /**
   * The barcode prefix and the related flags below are stored as given and only passed on by
   * build.
   */
  private String barcodePrefix;
  private Boolean usesBarcodeAlternateID;
  private Boolean sanitizeBarcodeStringForDigits;
  private Boolean noLoyaltyIdFeatureEnabled;
  /**
   * The seconds, the count and the contact number of the no-loyalty-id feature are each
   * independent fields. Setting the feature's enable flag does not fill in any of them.
   */
  private Integer noLoyaltyIdFeatureTimeInSeconds;
  private Integer noLoyaltyIdFeatureCount;
  private String noLoyaltyIdFeatureContactNumber;
  private Boolean walletFederatedContentEnabled;
  private Boolean loyaltyIdBarcodeIsPhoneNumber;

  /**
   * Each argument is the field if it is non-null, or else the getter of a new WalletConfig(). With
   * nothing set, one call constructs twenty default instances. The arguments are positional, so
   * the order must track the constructor's parameters, which differs from the alphabetical order
   * of the setters.
   */
  public final WalletConfig build() {
    return new WalletConfig(
        ffWalletV2Enabled != null ? ffWalletV2Enabled : new WalletConfig().getFfWalletV2Enabled(),
        cardConfig != null ? cardConfig : new WalletConfig().getCardConfig(),
        anonymousStateConfig != null ? anonymousStateConfig : new WalletConfig().getAnonymousStateConfig(),
        challengesListOrientation != null ? challengesListOrientation : new WalletConfig().getChallengesListOrientation(),
        explainerNarrativeCount != null ? explainerNarrativeCount : new WalletConfig().getExplainerNarrativeCount(),
        showClippedCouponsCarousel != null ? showClippedCouponsCarousel : new WalletConfig().getShowClippedCouponsCarousel(),
        enabledBottomNavigationEntries != null ? enabledBottomNavigationEntries : new WalletConfig().getEnabledBottomNavigationEntries(),
        expiryDateFormat != null ? expiryDateFormat : new WalletConfig().getExpiryDateFormat(),
        loyaltyIdSymbology != null ? loyaltyIdSymbology : new WalletConfig().getLoyaltyIdSymbology(),
        showScanOverlayCTA != null ? showScanOverlayCTA : new WalletConfig().getShowScanOverlayCTA(),
        bottomSegmentStaticImage != null ? bottomSegmentStaticImage : new WalletConfig().getBottomSegmentStaticImage(),
        barcodePrefix != null ? barcodePrefix : new WalletConfig().getBarcodePrefix(),
        usesBarcodeAlternateID != null ? usesBarcodeAlternateID : new WalletConfig().getUsesBarcodeAlternateID(),
        sanitizeBarcodeStringForDigits != null ? sanitizeBarcodeStringForDigits : new WalletConfig().getSanitizeBarcodeStringForDigits(),
        noLoyaltyIdFeatureEnabled != null ? noLoyaltyIdFeatureEnabled : new WalletConfig().getNoLoyaltyIdFeatureEnabled(),
        noLoyaltyIdFeatureTimeInSeconds != null ? noLoyaltyIdFeatureTimeInSeconds : new WalletConfig().getNoLoyaltyIdFeatureTimeInSeconds(),
        noLoyaltyIdFeatureCount != null ? noLoyaltyIdFeatureCount : new WalletConfig().getNoLoyaltyIdFeatureCount(),
        noLoyaltyIdFeatureContactNumber != null ? noLoyaltyIdFeatureContactNumber : new WalletConfig().getNoLoyaltyIdFeatureContactNumber(),
        walletFederatedContentEnabled != null ? walletFederatedContentEnabled : new WalletConfig().getWalletFederatedContentEnabled(),
        loyaltyIdBarcodeIsPhoneNumber != null ? loyaltyIdBarcodeIsPhoneNumber : new WalletConfig().getLoyaltyIdBarcodeIsPhoneNumber());
  }

  /**
   * Null clears this override, and the same holds for every setter in this class.
   */
  public final void setAnonymousStateConfig(AnonymousStateConfig anonymousStateConfig) {
    this.anonymousStateConfig = anonymousStateConfig;
  }

  public final void setBarcodePrefix(String barcodePrefix) {
    this.barcodePrefix = barcodePrefix;
  }

  public final void setBottomSegmentStaticImage(BottomSegmentStaticImage bottomSegmentStaticImage) {
    this.bottomSegmentStaticImage = bottomSegmentStaticImage;
  }

  public final void setCardConfig(CardConfig cardConfig) {
    this.cardConfig = cardConfig;
  }

  public final void setChallengesListOrientation(WalletChallengesListOrientation challengesListOrientation) {
    this.challengesListOrientation = challengesListOrientation;
  }

  /**
   * The list is stored by reference, so changes the caller makes to it before build show up in the
   * built configuration.
   */
  public final void setEnabledBottomNavigationEntries(List<WalletBottomNavigationEntry> enabledBottomNavigationEntries) {
    this.enabledBottomNavigationEntries = enabledBottomNavigationEntries;
  }

  public final void setExpiryDateFormat(DateFormat expiryDateFormat) {
    this.expiryDateFormat = expiryDateFormat;
  }

  public final void setExplainerNarrativeCount(Integer explainerNarrativeCount) {
    this.explainerNarrativeCount = explainerNarrativeCount;
  }

  public final void setFfWalletV2Enabled(Boolean ffWalletV2Enabled) {
    this.ffWalletV2Enabled = ffWalletV2Enabled;
  }

  public final void setLoyaltyIdBarcodeIsPhoneNumber(Boolean loyaltyIdBarcodeIsPhoneNumber) {
    this.loyaltyIdBarcodeIsPhoneNumber = loyaltyIdBarcodeIsPhoneNumber;
  }

  public final void setLoyaltyIdSymbology(LoyaltyIdSymbology loyaltyIdSymbology) {
    this.loyaltyIdSymbology = loyaltyIdSymbology;
  }

  public final void setNoLoyaltyIdFeatureContactNumber(String noLoyaltyIdFeatureContactNumber) {
    this.noLoyaltyIdFeatureContactNumber = noLoyaltyIdFeatureContactNumber;
  }

  public final void setNoLoyaltyIdFeatureCount(Integer noLoyaltyIdFeatureCount) {
    this.noLoyaltyIdFeatureCount = noLoyaltyIdFeatureCount;
  }

  public final void setNoLoyaltyIdFeatureEnabled(Boolean noLoyaltyIdFeatureEnabled) {
    this.noLoyaltyIdFeatureEnabled = noLoyaltyIdFeatureEnabled;
  }

  /**
   * No range check is made, so a zero or negative number of seconds reaches WalletConfig as is.
   */
  public final void setNoLoyaltyIdFeatureTimeInSeconds(Integer noLoyaltyIdFeatureTimeInSeconds) {
    this.noLoyaltyIdFeatureTimeInSeconds = noLoyaltyIdFeatureTimeInSeconds;
  }

  public final void setSanitizeBarcodeStringForDigits(Boolean sanitizeBarcodeStringForDigits) {
    this.sanitizeBarcodeStringForDigits = sanitizeBarcodeStringForDigits;
  }

  public final void setShowClippedCouponsCarousel(Boolean showClippedCouponsCarousel) {
    this.showClippedCouponsCarousel = showClippedCouponsCarousel;
  }

  public final void setShowScanOverlayCTA(Boolean showScanOverlayCTA) {
    this.showScanOverlayCTA = showScanOverlayCTA;
  }

  public final void setUsesBarcodeAlternateID(Boolean usesBarcodeAlternateID) {
    this.usesBarcodeAlternateID = usesBarcodeAlternateID;
  }

  /**
   * Null makes the next build use the default for this flag.
   */
  public final void setWalletFederatedContentEnabled(Boolean walletFederatedContentEnabled) {
    this.walletFederatedContentEnabled = walletFederatedContentEnabled;
  }
}
