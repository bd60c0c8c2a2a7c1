/*
 * Builds a ScanConfiguration from two optional overrides, scanEnabled and maxReceiptCaptures, each
 * falling back when null to the matching getter of a new no-arg ScanConfiguration.
 */
package app.config;

import com.caltano.platform.framework.config.ScanConfiguration;

public final class ScanConfigOverrides {
  private Boolean scanEnabled;
  /**
   * Stored and passed through unchanged; build() applies no bounds to it.
   */
  private ReceiptCaptureLimit maxReceiptCaptures;

  public final ScanConfiguration build() {
    ScanConfiguration scanConfiguration =
        new ScanConfiguration(
            (scanEnabled != null
                ? scanEnabled
                : new ScanConfiguration().getScanEnabled()),
            (maxReceiptCaptures != null
                ? maxReceiptCaptures
                : new ScanConfiguration().getMaxReceiptCaptures()));
    return scanConfiguration;
  }

  public final void setMaxReceiptCaptures(ReceiptCaptureLimit maxReceiptCaptures) {
    this.maxReceiptCaptures = maxReceiptCaptures;
  }

  public final void setScanEnabled(Boolean scanEnabled) {
    this.scanEnabled = scanEnabled;
  }
}
