/*
 * Merges optional deep-link routing settings into a RoutingLinkConfiguration. Each of the five
 * fields that is non-null is passed to the constructor, and each null one is replaced by the
 * matching getter of a new no-arg RoutingLinkConfiguration. build() may be called any number of
 * times, reading the fields as they stand.
 */
package app.config;

import com.caltano.platform.framework.config.AppsFlyerRoutingLinkConfiguration;
import com.caltano.platform.framework.config.RoutingLinkConfiguration;

import java.util.List;

public final class RoutingLinkConfigOverrides {
  private Boolean oneLinkFormatEnabled;
  /**
   * Raw List with no element type. The setter stores the caller's list object itself, so changes
   * the caller makes to it later are seen by the next build(). An empty list is non-null and so
   * replaces the fallback rather than using it.
   */
  private List hosts;
  private List deeplinkSchemes;
  private Boolean logEvents;
  private AppsFlyerRoutingLinkConfiguration appsFlyerRoutingLinkConfiguration;

  public final RoutingLinkConfiguration build() {
    RoutingLinkConfiguration routingLinkConfiguration =
        new RoutingLinkConfiguration(
            (oneLinkFormatEnabled != null
                ? oneLinkFormatEnabled
                : new RoutingLinkConfiguration()
                    .getOneLinkFormatEnabled()),
            (hosts != null
                ? hosts
                : new RoutingLinkConfiguration()
                    .getHosts()),
            (deeplinkSchemes != null
                ? deeplinkSchemes
                : new RoutingLinkConfiguration()
                    .getDeeplinkSchemes()),
            (logEvents != null
                ? logEvents
                : new RoutingLinkConfiguration()
                    .getLogEvents()),
            (appsFlyerRoutingLinkConfiguration != null
                ? appsFlyerRoutingLinkConfiguration
                : new RoutingLinkConfiguration()
                    .getAppsFlyerRoutingLinkConfiguration()));
    return routingLinkConfiguration;
  }

  public final void setAppsFlyerRoutingLinkConfiguration(
      AppsFlyerRoutingLinkConfiguration appsFlyerRoutingLinkConfiguration) {
    this.appsFlyerRoutingLinkConfiguration = appsFlyerRoutingLinkConfiguration;
  }

  public final void setDeeplinkSchemes(List deeplinkSchemes) {
    this.deeplinkSchemes = deeplinkSchemes;
  }

  public final void setHosts(List hosts) {
    this.hosts = hosts;
  }

  public final void setLogEvents(Boolean logEvents) {
    this.logEvents = logEvents;
  }

  public final void setOneLinkFormatEnabled(Boolean oneLinkFormatEnabled) {
    this.oneLinkFormatEnabled = oneLinkFormatEnabled;
  }
}
