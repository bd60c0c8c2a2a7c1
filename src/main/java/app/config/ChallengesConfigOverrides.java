/*
 * Merges optional challenge settings into a ChallengesConfiguration. build() takes each of the
 * nine fields that has been set, and for each still-null one the value a newly constructed no-arg
 * ChallengesConfiguration returns from the matching getter. Setters only store values, so calls
 * may come in any order before build(), and passing null to a setter restores the fallback. Eight
 * of the nine settings are Booleans, so the constructor arguments are told apart only by position.
 */
package app.config;

import com.caltano.platform.framework.config.ChallengesConfiguration;
import com.caltano.platform.util.date.DateFormat;

public final class ChallengesConfigOverrides {
  /**
   * A stored Boolean.FALSE is a real value and is passed through; only null is replaced.
   */
  private Boolean challengesEnabled;
  /**
   * Any non-null DateFormat set here goes to the constructor unchanged; build() does not validate
   * it.
   */
  private DateFormat expiryDateFormat;
  private Boolean promptForLoginBeforeNavigating;
  private Boolean showBraleVo;
  private Boolean storeTargetedChallengesEnabled;
  private Boolean showChallengesKeyTile;
  private Boolean promptForPhoneNumber;
  private Boolean showAndEditPhoneNumber;
  private Boolean showPointsTotal;

  public final ChallengesConfiguration build() {
    // Arguments follow the constructor's parameter order; because eight are Booleans, swapping two
    // lines would compile and silently exchange settings. Example: after setShowPointsTotal(false)
    // alone, the ninth argument is false and each of the other eight comes from its own fresh
    // ChallengesConfiguration.
    ChallengesConfiguration challengesConfiguration =
        new ChallengesConfiguration(
            (challengesEnabled != null
                ? challengesEnabled
                : new ChallengesConfiguration()
                    .getChallengesEnabled()),
            (expiryDateFormat != null
                ? expiryDateFormat
                : new ChallengesConfiguration()
                    .getExpiryDateFormat()),
            (promptForLoginBeforeNavigating != null
                ? promptForLoginBeforeNavigating
                : new ChallengesConfiguration()
                    .getPromptForLoginBeforeNavigating()),
            (showBraleVo != null
                ? showBraleVo
                : new ChallengesConfiguration()
                    .getShowBraleVo()),
            (storeTargetedChallengesEnabled != null
                ? storeTargetedChallengesEnabled
                : new ChallengesConfiguration()
                    .getStoreTargetedChallengesEnabled()),
            (showChallengesKeyTile != null
                ? showChallengesKeyTile
                : new ChallengesConfiguration()
                    .getShowChallengesKeyTile()),
            (promptForPhoneNumber != null
                ? promptForPhoneNumber
                : new ChallengesConfiguration()
                    .getPromptForPhoneNumber()),
            (showAndEditPhoneNumber != null
                ? showAndEditPhoneNumber
                : new ChallengesConfiguration()
                    .getShowAndEditPhoneNumber()),
            (showPointsTotal != null
                ? showPointsTotal
                : new ChallengesConfiguration()
                    .getShowPointsTotal()));
    return challengesConfiguration;
  }

  public final void setChallengesEnabled(Boolean challengesEnabled) {
    this.challengesEnabled = challengesEnabled;
  }

  public final void setExpiryDateFormat(DateFormat expiryDateFormat) {
    this.expiryDateFormat = expiryDateFormat;
  }

  public final void setPromptForLoginBeforeNavigating(Boolean promptForLoginBeforeNavigating) {
    this.promptForLoginBeforeNavigating = promptForLoginBeforeNavigating;
  }

  public final void setPromptForPhoneNumber(Boolean promptForPhoneNumber) {
    this.promptForPhoneNumber = promptForPhoneNumber;
  }

  public final void setShowAndEditPhoneNumber(Boolean showAndEditPhoneNumber) {
    this.showAndEditPhoneNumber = showAndEditPhoneNumber;
  }

  public final void setShowChallengesKeyTile(Boolean showChallengesKeyTile) {
    this.showChallengesKeyTile = showChallengesKeyTile;
  }

  public final void setShowPointsTotal(Boolean showPointsTotal) {
    this.showPointsTotal = showPointsTotal;
  }

  public final void setShowBraleVo(Boolean showBraleVo) {
    this.showBraleVo = showBraleVo;
  }

  public final void setStoreTargetedChallengesEnabled(Boolean storeTargetedChallengesEnabled) {
    this.storeTargetedChallengesEnabled = storeTargetedChallengesEnabled;
  }
}
