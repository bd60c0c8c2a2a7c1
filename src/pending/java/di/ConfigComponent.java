/*
 * Getter-only contract supplying feature flags and remote config.
 */
package di;

import features.FeatureFlags;
import remoteconfig.RemoteConfig;

public interface ConfigComponent {
    FeatureFlags getFeatureFlags();

    RemoteConfig getRemoteConfig();
}
