/*
 * Merges five optional string settings, four base addresses and a type, into a
 * ServiceEnvironmentConfiguration. Each string left null is taken from the matching getter of a
 * new no-arg ServiceEnvironmentConfiguration, and each non-null one is passed on as is.
 */
package app.config;

import com.caltano.platform.framework.config.ServiceEnvironmentConfiguration;

public final class ServiceEnvironmentOverrides {
  private String baseUrl;
  private String adsBaseUrl;
  private String analyticsBaseUrl;
  /**
   * Free-form string; build() does not check it against any set of allowed values.
   */
  private String type;
  private String staticContentBaseUrl;

  public final ServiceEnvironmentConfiguration build() {
    // All five arguments are Strings, so the compiler cannot catch two of them being swapped; keep
    // the order base, ads, analytics, type, static content.
    ServiceEnvironmentConfiguration serviceEnvironmentConfiguration =
        new ServiceEnvironmentConfiguration(
            (baseUrl != null
                ? baseUrl
                : new ServiceEnvironmentConfiguration()
                    .getBaseUrl()),
            (adsBaseUrl != null
                ? adsBaseUrl
                : new ServiceEnvironmentConfiguration()
                    .getAdsBaseUrl()),
            (analyticsBaseUrl != null
                ? analyticsBaseUrl
                : new ServiceEnvironmentConfiguration()
                    .getAnalyticsBaseUrl()),
            (type != null
                ? type
                : new ServiceEnvironmentConfiguration()
                    .getType()),
            (staticContentBaseUrl != null
                ? staticContentBaseUrl
                : new ServiceEnvironmentConfiguration()
                    .getStaticContentBaseUrl()));
    return serviceEnvironmentConfiguration;
  }

  public final void setAdsBaseUrl(String adsBaseUrl) {
    this.adsBaseUrl = adsBaseUrl;
  }

  public final void setAnalyticsBaseUrl(String analyticsBaseUrl) {
    this.analyticsBaseUrl = analyticsBaseUrl;
  }

  public final void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public final void setStaticContentBaseUrl(String staticContentBaseUrl) {
    this.staticContentBaseUrl = staticContentBaseUrl;
  }

  public final void setType(String type) {
    this.type = type;
  }
}
