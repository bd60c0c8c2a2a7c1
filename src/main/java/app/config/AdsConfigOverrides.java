/*
 * Collects optional ad settings through setters and turns them into an AdsConfiguration in
 * build(), where each field left null takes the value that a freshly constructed AdsConfiguration
 * reports.
 */
package app.config;

import com.caltano.platform.framework.config.AdsConfiguration;
import com.caltano.platform.framework.config.XandrAdsConfig;

public final class AdsConfigOverrides {
    
    /**
     * Null until set; storing null again brings back the default at the next build.
     */
    private XandrAdsConfig xandrAdsConfig;
    
    private Boolean standaloneObnoNixTopAd;
    
    public final AdsConfiguration build() {
        return new AdsConfiguration(this.xandrAdsConfig != null ? this.xandrAdsConfig : (new AdsConfiguration()).getXandrAdsConfig(), this.standaloneObnoNixTopAd != null ? this.standaloneObnoNixTopAd : (new AdsConfiguration()).getStandaloneObnoNixTopAd());
    }

    public final void setStandaloneObnoNixTopAd(Boolean standaloneObnoNixTopAd) {
        this.standaloneObnoNixTopAd = standaloneObnoNixTopAd;
    }

    public final void setXandrAdsConfig(XandrAdsConfig xandrAdsConfig) {
        this.xandrAdsConfig = xandrAdsConfig;
    }
}
