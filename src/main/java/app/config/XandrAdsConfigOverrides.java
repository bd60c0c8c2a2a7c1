/*
 * Holds optional ad switches and timing values and builds an XandrAdsConfig from them, the type
 * that AdsConfigOverrides accepts through setXandrAdsConfig. Fields stay null until set, and
 * build() reads each null one from a newly constructed XandrAdsConfig, so only the values a caller
 * sets differ from the defaults. Setters store values without checks, and passing null removes an
 * earlier override.
 */
package app.config;

import com.caltano.platform.framework.config.XandrAdsConfig;

public final class XandrAdsConfigOverrides {
    
    private Boolean xandrEnabled;
    
    private Boolean xandrInterstitialEnabled;
    
    private Boolean xandrMidPageAdsEnabled;
    
    /**
     * Null keeps the default refresh interval; no bound is enforced here, so 0 or a negative value
     * is passed on.
     */
    private Integer autoRefreshIntervalInSeconds;
    
    private Integer multiRequestTimeoutInSeconds;
    
    private Integer interstitialRequestTimeoutInSeconds;
    
    /**
     * Same rule as the other timeouts: null means default, and any other Integer goes to the
     * constructor unchanged.
     */
    private Integer interstitialAutoCollapseTimeoutInSeconds;
    
    // Unset values fall back to the defaults of a fresh XandrAdsConfig
    public final XandrAdsConfig build() {
        // Argument order is the three flags, then refresh interval, multi-request timeout,
        // interstitial request timeout and auto-collapse timeout; with only xandrEnabled set to
        // false, six default instances supply the rest.
        return new XandrAdsConfig(this.xandrEnabled != null ? this.xandrEnabled : (new XandrAdsConfig()).getXandrEnabled(), this.xandrInterstitialEnabled != null ? this.xandrInterstitialEnabled : (new XandrAdsConfig()).getXandrInterstitialEnabled(), this.xandrMidPageAdsEnabled != null ? this.xandrMidPageAdsEnabled : (new XandrAdsConfig()).getXandrMidPageAdsEnabled(), this.autoRefreshIntervalInSeconds != null ? this.autoRefreshIntervalInSeconds : (new XandrAdsConfig()).getAutoRefreshIntervalInSeconds(), this.multiRequestTimeoutInSeconds != null ? this.multiRequestTimeoutInSeconds : (new XandrAdsConfig()).getMultiRequestTimeoutInSeconds(), this.interstitialRequestTimeoutInSeconds != null ? this.interstitialRequestTimeoutInSeconds : (new XandrAdsConfig()).getInterstitialRequestTimeoutInSeconds(), this.interstitialAutoCollapseTimeoutInSeconds != null ? this.interstitialAutoCollapseTimeoutInSeconds : (new XandrAdsConfig()).getInterstitialAutoCollapseTimeoutInSeconds());
    }

    public final void setAutoRefreshIntervalInSeconds(Integer autoRefreshIntervalInSeconds) {
        this.autoRefreshIntervalInSeconds = autoRefreshIntervalInSeconds;
    }

    public final void setInterstitialAutoCollapseTimeoutInSeconds(Integer interstitialAutoCollapseTimeoutInSeconds) {
        this.interstitialAutoCollapseTimeoutInSeconds = interstitialAutoCollapseTimeoutInSeconds;
    }

    public final void setInterstitialRequestTimeoutInSeconds(Integer interstitialRequestTimeoutInSeconds) {
        this.interstitialRequestTimeoutInSeconds = interstitialRequestTimeoutInSeconds;
    }

    public final void setMultiRequestTimeoutInSeconds(Integer multiRequestTimeoutInSeconds) {
        this.multiRequestTimeoutInSeconds = multiRequestTimeoutInSeconds;
    }

    public final void setXandrEnabled(Boolean xandrEnabled) {
        this.xandrEnabled = xandrEnabled;
    }

    public final void setXandrInterstitialEnabled(Boolean xandrInterstitialEnabled) {
        this.xandrInterstitialEnabled = xandrInterstitialEnabled;
    }

    public final void setXandrMidPageAdsEnabled(Boolean xandrMidPageAdsEnabled) {
        this.xandrMidPageAdsEnabled = xandrMidPageAdsEnabled;
    }
}
