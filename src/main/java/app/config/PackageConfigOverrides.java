/*
 * Holds optional app name, id, version and build-type details and builds a PackageConfiguration
 * from them, filling each of the first five fields from a default instance when it is null.
 */
package app.config;

import com.caltano.platform.framework.config.PackageConfiguration;

public final class PackageConfigOverrides {
    
    private String appName;
    
    private String appId;
    
    private String versionString;
    
    /**
     * Null means keep the default version code; 0 is a real override.
     */
    private Integer versionCode;
    
    /**
     * Boxed so that null can mean not overridden, distinct from false.
     */
    private Boolean internalBuild;
    
    private String packageName;
    
    // Unset values fall back to the defaults of a fresh PackageConfiguration; packageName is passed as is
    public final PackageConfiguration build() {
        // Because packageName has no fallback, an unset name reaches the constructor as null,
        // while an unset versionCode takes the default instance's value.
        return new PackageConfiguration(this.appName != null ? this.appName : (new PackageConfiguration()).getAppName(), this.appId != null ? this.appId : (new PackageConfiguration()).getAppId(), this.versionString != null ? this.versionString : (new PackageConfiguration()).getVersionString(), this.versionCode != null ? this.versionCode : (new PackageConfiguration()).getVersionCode(), this.internalBuild != null ? this.internalBuild : (new PackageConfiguration()).isInternalBuild(), this.packageName);
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setInternalBuild(Boolean internalBuild) {
        this.internalBuild = internalBuild;
    }

    public final void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public final void setVersionString(String versionString) {
        this.versionString = versionString;
    }
}
