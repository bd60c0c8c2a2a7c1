/*
 * Wraps a single loyalty id into a LinkLoyaltyIdConfiguration.
 */
package app.config;

import com.caltano.platform.framework.config.LinkLoyaltyIdConfiguration;

public final class LinkLoyaltyIdConfigOverrides {
    
    private String loyaltyId;
    
    public final LinkLoyaltyIdConfiguration build() {
        // No default fallback here: an unset id is passed on as null.
        return new LinkLoyaltyIdConfiguration(this.loyaltyId);
    }

    public final void setLoyaltyId(String loyaltyId) {
        this.loyaltyId = loyaltyId;
    }
}
