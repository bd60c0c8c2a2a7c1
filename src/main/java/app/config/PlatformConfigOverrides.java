/*
 * Builds a PlatformConfiguration from an optional platform and OS version, using a default
 * instance's value for whichever is left null.
 */
package app.config;

import com.caltano.platform.framework.config.PlatformConfiguration;

public final class PlatformConfigOverrides {
    
    private Platform platform;
    
    /**
     * Free-form string; only null, not an empty value, selects the default.
     */
    private String osVersion;
    
    public final PlatformConfiguration build() {
        return new PlatformConfiguration(this.platform != null ? this.platform : (new PlatformConfiguration()).getPlatform(), this.osVersion != null ? this.osVersion : (new PlatformConfiguration()).getOsVersion());
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final void setPlatform(Platform platform) {
        this.platform = platform;
    }
}
