/*
 * Turns two optional phone-number flags into a DealsConfiguration. Build fills each flag that is
 * still null from a new default DealsConfiguration, so a caller that sets neither flag gets the
 * default values for both. Setters can be called in any order before build, and the last call
 * wins.
 */
package app.config;

import com.caltano.platform.framework.config.DealsConfiguration;

/**
 * Collects optional overrides for a DealsConfiguration. A null field means "use the default".
 */
public final class DealsConfigurationBuilder {
  private Boolean showAndEditPhoneNumber;
  private Boolean quanoTiaShowAndEditPhoneNumber;

  /**
   * This creates at most two default DealsConfiguration instances, one for each flag left null.
   * The arguments follow the constructor's parameter order.
   */
  public final DealsConfiguration build() {
    return new DealsConfiguration(
        showAndEditPhoneNumber != null ? showAndEditPhoneNumber : new DealsConfiguration().getShowAndEditPhoneNumber(),
        quanoTiaShowAndEditPhoneNumber != null ? quanoTiaShowAndEditPhoneNumber : new DealsConfiguration().getQuanoTiaShowAndEditPhoneNumber());
  }

  /**
   * Null resets this flag to its default for the next build.
   */
  public final void setQuanoTiaShowAndEditPhoneNumber(Boolean quanoTiaShowAndEditPhoneNumber) {
    this.quanoTiaShowAndEditPhoneNumber = quanoTiaShowAndEditPhoneNumber;
  }

  public final void setShowAndEditPhoneNumber(Boolean showAndEditPhoneNumber) {
    this.showAndEditPhoneNumber = showAndEditPhoneNumber;
  }
}
