/*
 * Gathers optional app-rating switches and thresholds and assembles them into an
 * AppRatingConfiguration in build(). Fields start null, meaning not overridden, and build()
 * replaces each null with the matching getter of a new default AppRatingConfiguration, so
 * overrides and defaults can be mixed field by field. Setters only store values, with no range or
 * null check, and a null argument undoes an earlier override.
 */
package app.config;

import com.caltano.platform.framework.config.AppRatingConfiguration;

public final class AppRatingConfigOverrides {
    
    private Boolean appRatingEnabled;
    
    private Integer clippedCouponCountForRating;
    
    private Integer redeemedCouponCountForRating;
    
    private Integer userSessionCount;
    
    private Integer purchasedRewardCountForRating;
    
    private Integer requestDelayDays;
    
    // Unset values fall back to the defaults of a fresh AppRatingConfiguration
    public final AppRatingConfiguration build() {
        // Constructor arguments run enabled flag, clipped count, redeemed count, session count,
        // purchased count, delay days, which is not the setter order; with only requestDelayDays
        // set to 7, the first five come from defaults and the last is 7.
        return new AppRatingConfiguration(this.appRatingEnabled != null ? this.appRatingEnabled : (new AppRatingConfiguration()).getAppRatingEnabled(), this.clippedCouponCountForRating != null ? this.clippedCouponCountForRating : (new AppRatingConfiguration()).getClippedCouponCountForRating(), this.redeemedCouponCountForRating != null ? this.redeemedCouponCountForRating : (new AppRatingConfiguration()).getRedeemedCouponCountForRating(), this.userSessionCount != null ? this.userSessionCount : (new AppRatingConfiguration()).getUserSessionCount(), this.purchasedRewardCountForRating != null ? this.purchasedRewardCountForRating : (new AppRatingConfiguration()).getPurchasedRewardCountForRating(), this.requestDelayDays != null ? this.requestDelayDays : (new AppRatingConfiguration()).getRequestDelayDays());
    }

    public final void setAppRatingEnabled(Boolean appRatingEnabled) {
        this.appRatingEnabled = appRatingEnabled;
    }

    public final void setClippedCouponCountForRating(Integer clippedCouponCountForRating) {
        this.clippedCouponCountForRating = clippedCouponCountForRating;
    }

    public final void setPurchasedRewardCountForRating(Integer purchasedRewardCountForRating) {
        this.purchasedRewardCountForRating = purchasedRewardCountForRating;
    }

    public final void setRedeemedCouponCountForRating(Integer redeemedCouponCountForRating) {
        this.redeemedCouponCountForRating = redeemedCouponCountForRating;
    }

    public final void setRequestDelayDays(Integer requestDelayDays) {
        this.requestDelayDays = requestDelayDays;
    }

    public final void setUserSessionCount(Integer userSessionCount) {
        this.userSessionCount = userSessionCount;
    }
}
