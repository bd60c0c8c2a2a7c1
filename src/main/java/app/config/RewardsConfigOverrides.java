/*
 * Merges optional rewards settings into a RewardsConfiguration. build() passes each of the seven
 * fields that is non-null and otherwise reads the matching getter of a freshly made no-arg
 * RewardsConfiguration, so an unset field and a field reset to null behave alike. Stored values
 * are read only when build() runs, and each call returns a new object.
 */
package app.config;

import com.caltano.platform.framework.config.RewardsConfiguration;
import com.caltano.platform.util.date.DateFormat;

public final class RewardsConfigOverrides {
  private Boolean rewardsEnabled;
  /**
   * Only null triggers the fallback; build() makes no check on the string's content or format.
   */
  private String rewardsHistoryUrl;
  private DateFormat rewardsExpiryDateFormat;
  private Boolean shouldShowAdditionalRewardContent;
  private Boolean ffPointsHistoryEnabled;
  private Boolean storeTargetedRewardsEnabled;
  private Boolean displayPoints;

  public final RewardsConfiguration build() {
    // Arguments follow the seven-argument constructor's order, with the URL second and the date
    // format third; the five Booleans are distinguished only by position. Example: with only
    // rewardsEnabled set to true, the call is new RewardsConfiguration(true, fallback URL,
    // fallback format, then four fallback flags).
    RewardsConfiguration rewardsConfiguration =
        new RewardsConfiguration(
            (rewardsEnabled != null
                ? rewardsEnabled
                : new RewardsConfiguration()
                    .getRewardsEnabled()),
            (rewardsHistoryUrl != null
                ? rewardsHistoryUrl
                : new RewardsConfiguration()
                    .getRewardsHistoryUrl()),
            (rewardsExpiryDateFormat != null
                ? rewardsExpiryDateFormat
                : new RewardsConfiguration()
                    .getRewardsExpiryDateFormat()),
            (shouldShowAdditionalRewardContent != null
                ? shouldShowAdditionalRewardContent
                : new RewardsConfiguration()
                    .getShouldShowAdditionalRewardContent()),
            (ffPointsHistoryEnabled != null
                ? ffPointsHistoryEnabled
                : new RewardsConfiguration()
                    .getFfPointsHistoryEnabled()),
            (storeTargetedRewardsEnabled != null
                ? storeTargetedRewardsEnabled
                : new RewardsConfiguration()
                    .getStoreTargetedRewardsEnabled()),
            (displayPoints != null
                ? displayPoints
                : new RewardsConfiguration()
                    .getDisplayPoints()));
    return rewardsConfiguration;
  }

  public final void setDisplayPoints(Boolean displayPoints) {
    this.displayPoints = displayPoints;
  }

  public final void setFfPointsHistoryEnabled(Boolean ffPointsHistoryEnabled) {
    this.ffPointsHistoryEnabled = ffPointsHistoryEnabled;
  }

  public final void setRewardsEnabled(Boolean rewardsEnabled) {
    this.rewardsEnabled = rewardsEnabled;
  }

  public final void setRewardsExpiryDateFormat(DateFormat rewardsExpiryDateFormat) {
    this.rewardsExpiryDateFormat = rewardsExpiryDateFormat;
  }

  public final void setRewardsHistoryUrl(String rewardsHistoryUrl) {
    this.rewardsHistoryUrl = rewardsHistoryUrl;
  }

  public final void setShouldShowAdditionalRewardContent(Boolean shouldShowAdditionalRewardContent) {
    this.shouldShowAdditionalRewardContent = shouldShowAdditionalRewardContent;
  }

  public final void setStoreTargetedRewardsEnabled(Boolean storeTargetedRewardsEnabled) {
    this.storeTargetedRewardsEnabled = storeTargetedRewardsEnabled;
  }
}
