/*
 * Collects the site id, the banner id and the service environment, and build makes a
 * TenantConfiguration from them. Build takes each value that is still null from a new default
 * TenantConfiguration, so a caller can override only the site while keeping the default banner and
 * environment.
 */
package app.config;

import com.caltano.platform.framework.config.ServiceEnvironment;
import com.caltano.platform.framework.config.TenantConfiguration;

/**
 * Collects optional overrides for a TenantConfiguration. A null field means "use the default".
 */
public final class TenantConfigurationBuilder {
  /**
   * The ids are strings that build stores without checking their format.
   */
  private String siteId;
  private String bannerId;
  private ServiceEnvironment serviceEnvironment;

  /**
   * This constructs up to three default instances, one for each unset value, and passes the values
   * in the constructor's order.
   */
  public final TenantConfiguration build() {
    return new TenantConfiguration(
        siteId != null ? siteId : new TenantConfiguration().getSiteId(),
        bannerId != null ? bannerId : new TenantConfiguration().getBannerId(),
        serviceEnvironment != null ? serviceEnvironment : new TenantConfiguration().getServiceEnvironment());
  }

  public final void setBannerId(String bannerId) {
    this.bannerId = bannerId;
  }

  public final void setServiceEnvironment(ServiceEnvironment serviceEnvironment) {
    this.serviceEnvironment = serviceEnvironment;
  }

  /**
   * Null clears the site override, and the next build uses the default.
   */
  public final void setSiteId(String siteId) {
    this.siteId = siteId;
  }
}
