/*
 * Gathers optional telemetry settings, an enable flag, a batch size, a timeout and a feature-flag
 * check, and build turns them into a TelemetryConfiguration. Each setting that is still null at
 * build time takes its value from a new default TelemetryConfiguration. Setters can be called in
 * any order before build.
 */
package app.config;

import com.caltano.platform.framework.config.TelemetryConfiguration;

/**
 * Collects optional overrides for a TelemetryConfiguration. A null field means "use the default".
 */
public final class TelemetryConfigurationBuilder {
  private Boolean swiftlyTelemetryEnabled;
  /**
   * The batch size is an Integer, so that null can mean unset. Zero or a negative number is
   * non-null and passes through unchanged.
   */
  private Integer batchSize;
  /**
   * The timeout is a Long in milliseconds, and nothing here bounds its range.
   */
  private Long timeoutInMs;
  private Boolean requiresInternalFeatureFlagCheck;

  /**
   * This creates one default instance per unset setting, up to four. The argument order must match
   * the constructor's.
   */
  public final TelemetryConfiguration build() {
    return new TelemetryConfiguration(
        swiftlyTelemetryEnabled != null ? swiftlyTelemetryEnabled : new TelemetryConfiguration().getSwiftlyTelemetryEnabled(),
        batchSize != null ? batchSize : new TelemetryConfiguration().getBatchSize(),
        timeoutInMs != null ? timeoutInMs : new TelemetryConfiguration().getTimeoutInMs(),
        requiresInternalFeatureFlagCheck != null ? requiresInternalFeatureFlagCheck : new TelemetryConfiguration().getRequiresInternalFeatureFlagCheck());
  }

  public final void setBatchSize(Integer batchSize) {
    this.batchSize = batchSize;
  }

  public final void setRequiresInternalFeatureFlagCheck(Boolean requiresInternalFeatureFlagCheck) {
    this.requiresInternalFeatureFlagCheck = requiresInternalFeatureFlagCheck;
  }

  public final void setSwiftlyTelemetryEnabled(Boolean swiftlyTelemetryEnabled) {
    this.swiftlyTelemetryEnabled = swiftlyTelemetryEnabled;
  }

  /**
   * Null reverts the timeout to its default at the next build.
   */
  public final void setTimeoutInMs(Long timeoutInMs) {
    this.timeoutInMs = timeoutInMs;
  }
}
