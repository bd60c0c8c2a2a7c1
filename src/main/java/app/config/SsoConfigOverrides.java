/*
 * Builds an SsoConfiguration from thirteen optional sign-on settings. Only the two Booleans,
 * useFirebaseUI and customOidcEnabled, fall back to a new no-arg SsoConfiguration's getter when
 * null. The eleven strings are passed straight through, so any string never set reaches the
 * constructor as null. Setters only store values and may run in any order before build().
 */
package app.config;

import com.caltano.platform.framework.config.SsoConfiguration;

public final class SsoConfigOverrides {
  private String clientId;
  private String redirectUri;
  private String authorizationUrl;
  private String tokenUrl;
  private Boolean useFirebaseUI;
  private String scope;
  private String logoutUrl;
  private String userInfoUrl;
  private String jwksUrl;
  private String issuer;
  private String audience;
  private Boolean customOidcEnabled;
  private String appId;

  public final SsoConfiguration build() {
    // Positional call in the constructor's order, with the first Boolean fifth and the second
    // twelfth; the String slots can be swapped without any compile error. Example: with only
    // clientId set, the call gets clientId, three nulls, the fallback Firebase flag, six nulls,
    // the fallback OIDC flag, then null.
    SsoConfiguration ssoConfiguration =
        new SsoConfiguration(
            clientId,
            redirectUri,
            authorizationUrl,
            tokenUrl,
            (useFirebaseUI != null
                ? useFirebaseUI
                : new SsoConfiguration()
                    .getUseFirebaseUI()),
            scope,
            logoutUrl,
            userInfoUrl,
            jwksUrl,
            issuer,
            audience,
            (customOidcEnabled != null
                ? customOidcEnabled
                : new SsoConfiguration()
                    .isCustomOidcEnabled()),
            appId);
    return ssoConfiguration;
  }

  public final void setAppId(String appId) {
    this.appId = appId;
  }

  public final void setAudience(String audience) {
    this.audience = audience;
  }

  public final void setAuthorizationUrl(String authorizationUrl) {
    this.authorizationUrl = authorizationUrl;
  }

  public final void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public final void setCustomOidcEnabled(Boolean customOidcEnabled) {
    this.customOidcEnabled = customOidcEnabled;
  }

  public final void setIssuer(String issuer) {
    this.issuer = issuer;
  }

  public final void setJwksUrl(String jwksUrl) {
    this.jwksUrl = jwksUrl;
  }

  public final void setLogoutUrl(String logoutUrl) {
    this.logoutUrl = logoutUrl;
  }

  public final void setRedirectUri(String redirectUri) {
    this.redirectUri = redirectUri;
  }

  public final void setScope(String scope) {
    this.scope = scope;
  }

  public final void setTokenUrl(String tokenUrl) {
    this.tokenUrl = tokenUrl;
  }

  public final void setUseFirebaseUI(Boolean useFirebaseUI) {
    this.useFirebaseUI = useFirebaseUI;
  }

  public final void setUserInfoUrl(String userInfoUrl) {
    this.userInfoUrl = userInfoUrl;
  }
}
