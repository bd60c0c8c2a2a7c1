/*
 * Collects optional authentication settings through setters and merges them into an
 * AuthenticationConfiguration in build(). Every field starts null, meaning not overridden. build()
 * passes each non-null field through. For each null field it builds a throwaway no-arg
 * AuthenticationConfiguration and reads the matching getter instead. Setters may run in any order
 * and any number of times before build(), and build() may run repeatedly, each call producing a
 * new object from the fields as they stand then.
 */
package app.config;

import com.caltano.platform.framework.config.AnonymousScreenButtonOptions;
import com.caltano.platform.framework.config.AuthenticationConfiguration;
import com.caltano.platform.framework.config.AuthenticationMode;
import com.caltano.platform.framework.config.LinkLoyaltyIdConfiguration;
import com.caltano.platform.framework.config.PhoneAuthConfiguration;
import com.caltano.platform.framework.config.SsoConfiguration;

public final class AuthConfigOverrides {
  /**
   * Fields use boxed types so that null can mean "keep the fallback"; a boxed false or 0 is a real
   * override and wins over the fallback.
   */
  private Boolean forceReloadShopperAccount;
  private AuthenticationMode authenticationMode;
  private PhoneAuthConfiguration phoneAuthConfiguration;
  private Integer welcomeCarouselPageCount;
  private Boolean shouldUpdateAccountForAnonymous;
  private SsoConfiguration ssoConfiguration;
  private LinkLoyaltyIdConfiguration linkLoyaltyIdConfiguration;
  private AnonymousScreenButtonOptions anonymousScreenButtonOptions;

  public final AuthenticationConfiguration build() {
    // Arguments are evaluated left to right in constructor order, so the eight values must match
    // the constructor's parameter order; swapping two Boolean lines such as
    // forceReloadShopperAccount and shouldUpdateAccountForAnonymous would still compile but
    // exchange their meanings. Example: with only setAuthenticationMode(m) called, m goes second
    // and each of the seven other slots comes from its own new AuthenticationConfiguration().
    AuthenticationConfiguration authenticationConfiguration =
        new AuthenticationConfiguration(
            (forceReloadShopperAccount != null
                ? forceReloadShopperAccount
                : new AuthenticationConfiguration()
                    .getForceReloadShopperAccount()),
            (authenticationMode != null
                ? authenticationMode
                : new AuthenticationConfiguration()
                    .getAuthenticationMode()),
            (phoneAuthConfiguration != null
                ? phoneAuthConfiguration
                : new AuthenticationConfiguration()
                    .getPhoneAuthConfiguration()),
            (welcomeCarouselPageCount != null
                ? welcomeCarouselPageCount
                : new AuthenticationConfiguration()
                    .getWelcomeCarouselPageCount()),
            (shouldUpdateAccountForAnonymous != null
                ? shouldUpdateAccountForAnonymous
                : new AuthenticationConfiguration()
                    .getShouldUpdateAccountForAnonymous()),
            (ssoConfiguration != null
                ? ssoConfiguration
                : new AuthenticationConfiguration()
                    .getSsoConfiguration()),
            (linkLoyaltyIdConfiguration != null
                ? linkLoyaltyIdConfiguration
                : new AuthenticationConfiguration()
                    .getLinkLoyaltyIdConfiguration()),
            (anonymousScreenButtonOptions != null
                ? anonymousScreenButtonOptions
                : new AuthenticationConfiguration()
                    .getAnonymousScreenButtonOptions()));
    return authenticationConfiguration;
  }

  /**
   * Passing null here, as with every setter in this class, clears the override so the next build()
   * falls back again.
   */
  public final void setAnonymousScreenButtonOptions(
      AnonymousScreenButtonOptions anonymousScreenButtonOptions) {
    this.anonymousScreenButtonOptions = anonymousScreenButtonOptions;
  }

  public final void setAuthenticationMode(AuthenticationMode authenticationMode) {
    this.authenticationMode = authenticationMode;
  }

  public final void setForceReloadShopperAccount(Boolean forceReloadShopperAccount) {
    this.forceReloadShopperAccount = forceReloadShopperAccount;
  }

  public final void setLinkLoyaltyIdConfiguration(
      LinkLoyaltyIdConfiguration linkLoyaltyIdConfiguration) {
    this.linkLoyaltyIdConfiguration = linkLoyaltyIdConfiguration;
  }

  public final void setPhoneAuthConfiguration(PhoneAuthConfiguration phoneAuthConfiguration) {
    this.phoneAuthConfiguration = phoneAuthConfiguration;
  }

  public final void setShouldUpdateAccountForAnonymous(Boolean shouldUpdateAccountForAnonymous) {
    this.shouldUpdateAccountForAnonymous = shouldUpdateAccountForAnonymous;
  }

  public final void setSsoConfiguration(SsoConfiguration ssoConfiguration) {
    this.ssoConfiguration = ssoConfiguration;
  }

  public final void setWelcomeCarouselPageCount(Integer welcomeCarouselPageCount) {
    this.welcomeCarouselPageCount = welcomeCarouselPageCount;
  }
}
