/*
 * Lets callers override a routing-link base URL and template id, building an
 * AppsFlyerRoutingLinkConfiguration in which any unset string comes from a default instance.
 */
package app.config;

import com.caltano.platform.framework.config.AppsFlyerRoutingLinkConfiguration;

public final class AppsFlyerRoutingLinkConfigOverrides {
    
    /**
     * Stored without any format check; null means the default base URL is used.
     */
    private String appsFlyerBaseUrl;
    
    private String appsFlyerTemplateId;
    
    public final AppsFlyerRoutingLinkConfiguration build() {
        // Only null triggers the fallback; an empty string is kept as the override.
        return new AppsFlyerRoutingLinkConfiguration(this.appsFlyerBaseUrl != null ? this.appsFlyerBaseUrl : (new AppsFlyerRoutingLinkConfiguration()).getAppsFlyerBaseUrl(), this.appsFlyerTemplateId != null ? this.appsFlyerTemplateId : (new AppsFlyerRoutingLinkConfiguration()).getAppsFlyerTemplateId());
    }

    public final void setAppsFlyerBaseUrl(String appsFlyerBaseUrl) {
        this.appsFlyerBaseUrl = appsFlyerBaseUrl;
    }

    public final void setAppsFlyerTemplateId(String appsFlyerTemplateId) {
        this.appsFlyerTemplateId = appsFlyerTemplateId;
    }
}
