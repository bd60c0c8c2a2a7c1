/*
 * Collects a deeplink list and a logging flag, and build turns them into a DeeplinkConfiguration,
 * taking the default instance's value for each one left null. Either setter can be called before
 * build in any order.
 */
package app.config;

import com.caltano.platform.framework.config.Deeplink;
import com.caltano.platform.framework.config.DeeplinkConfiguration;

import java.util.List;

/**
 * Collects optional overrides for a DeeplinkConfiguration. A null field means "use the default".
 */
public final class DeeplinkConfigurationBuilder {
  /**
   * The setter stores the caller's list reference itself, so changes to that list before build
   * show up in the result. An empty list is non-null, so it replaces the default deeplinks instead
   * of falling back to them.
   */
  private List<Deeplink> deeplinks;
  private Boolean logDeeplinkEvents;

  /**
   * This constructs a default DeeplinkConfiguration once for each field that is still null, then
   * passes both values by position.
   */
  public final DeeplinkConfiguration build() {
    return new DeeplinkConfiguration(
        deeplinks != null ? deeplinks : new DeeplinkConfiguration().getDeeplinks(),
        logDeeplinkEvents != null ? logDeeplinkEvents : new DeeplinkConfiguration().getLogDeeplinkEvents());
  }

  public final void setDeeplinks(List<Deeplink> deeplinks) {
    this.deeplinks = deeplinks;
  }

  public final void setLogDeeplinkEvents(Boolean logDeeplinkEvents) {
    this.logDeeplinkEvents = logDeeplinkEvents;
  }
}
