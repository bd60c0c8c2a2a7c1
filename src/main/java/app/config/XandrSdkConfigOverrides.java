/*
 * Collects optional SDK settings, a numeric key plus pre-caching and video-control switches, and
 * builds an XandrSdkConfig from them. Each field is null until its setter runs; build()
 * substitutes the matching getter value of a newly constructed XandrSdkConfig for every null
 * field, so a partial set of overrides still yields a complete config. Setters store without
 * checks, and storing null restores the default.
 */
package app.config;

import com.caltano.platform.framework.config.XandrSdkConfig;

public final class XandrSdkConfigOverrides {
    
    /**
     * Boxed Integer: null means use the default key; any other value, including 0, counts as an
     * override.
     */
    private Integer key;
    
    /**
     * The Boolean flags here use null for no override, so false is kept rather than replaced by
     * the default.
     */
    private Boolean preCacheContent;
    
    private Boolean preCacheMraidSupports;
    
    private Boolean showVideoClickThroughControl;
    
    private Boolean showVideoTopBar;
    
    private Boolean showVideoAdText;
    
    private Boolean showVideoVolumeControl;
    
    private Boolean showVideoSkipButton;
    
    private Boolean showVideoFullScreenButton;
    
    // Unset values fall back to the defaults of a fresh XandrSdkConfig
    public final XandrSdkConfig build() {
        // Arguments run key, the two pre-cache flags, then the six video controls in field order;
        // with only showVideoSkipButton set to true, eight fresh default instances supply the
        // other values and the skip button gets true.
        return new XandrSdkConfig(this.key != null ? this.key : (new XandrSdkConfig()).getKey(), this.preCacheContent != null ? this.preCacheContent : (new XandrSdkConfig()).getPreCacheContent(), this.preCacheMraidSupports != null ? this.preCacheMraidSupports : (new XandrSdkConfig()).getPreCacheMraidSupports(), this.showVideoClickThroughControl != null ? this.showVideoClickThroughControl : (new XandrSdkConfig()).getShowVideoClickThroughControl(), this.showVideoTopBar != null ? this.showVideoTopBar : (new XandrSdkConfig()).getShowVideoTopBar(), this.showVideoAdText != null ? this.showVideoAdText : (new XandrSdkConfig()).getShowVideoAdText(), this.showVideoVolumeControl != null ? this.showVideoVolumeControl : (new XandrSdkConfig()).getShowVideoVolumeControl(), this.showVideoSkipButton != null ? this.showVideoSkipButton : (new XandrSdkConfig()).getShowVideoSkipButton(), this.showVideoFullScreenButton != null ? this.showVideoFullScreenButton : (new XandrSdkConfig()).getShowVideoFullScreenButton());
    }

    public final void setKey(Integer key) {
        this.key = key;
    }

    public final void setPreCacheContent(Boolean preCacheContent) {
        this.preCacheContent = preCacheContent;
    }

    public final void setPreCacheMraidSupports(Boolean preCacheMraidSupports) {
        this.preCacheMraidSupports = preCacheMraidSupports;
    }

    public final void setShowVideoAdText(Boolean showVideoAdText) {
        this.showVideoAdText = showVideoAdText;
    }

    public final void setShowVideoClickThroughControl(Boolean showVideoClickThroughControl) {
        this.showVideoClickThroughControl = showVideoClickThroughControl;
    }

    public final void setShowVideoFullScreenButton(Boolean showVideoFullScreenButton) {
        this.showVideoFullScreenButton = showVideoFullScreenButton;
    }

    public final void setShowVideoSkipButton(Boolean showVideoSkipButton) {
        this.showVideoSkipButton = showVideoSkipButton;
    }

    public final void setShowVideoTopBar(Boolean showVideoTopBar) {
        this.showVideoTopBar = showVideoTopBar;
    }

    public final void setShowVideoVolumeControl(Boolean showVideoVolumeControl) {
        this.showVideoVolumeControl = showVideoVolumeControl;
    }
}
