/*
 * Assembles an SdkConfiguration holding one settings object per third-party SDK from optional
 * per-SDK setters. Only three of the eleven slots fall back to the getter of a fresh no-arg
 * SdkConfiguration when unset: amplitudeConfig, requestlyConfig and xandrSdkConfig. The other
 * eight are passed straight to the constructor, so leaving one unset hands null to that slot.
 * Setters only store references and may be called in any order before build().
 */
package app.config;

import com.caltano.platform.framework.config.AirshipSdkConfig;
import com.caltano.platform.framework.config.AmplitudeSdkConfig;
import com.caltano.platform.framework.config.AppsFlyerConfig;
import com.caltano.platform.framework.config.BloomreachSdkConfig;
import com.caltano.platform.framework.config.EmbraceSdkConfig;
import com.caltano.platform.framework.config.GooglePlacesSdkConfig;
import com.caltano.platform.framework.config.NewRelicSdkConfig;
import com.caltano.platform.framework.config.OneSignalSdkConfig;
import com.caltano.platform.framework.config.PostHogSdkConfig;
import com.caltano.platform.framework.config.RequestlySdkConfig;
import com.caltano.platform.framework.config.SdkConfiguration;
import com.caltano.platform.framework.config.XandrSdkConfig;

public final class SdkConfigOverrides {
  private NewRelicSdkConfig newRelicConfig;
  private AmplitudeSdkConfig amplitudeConfig;
  private OneSignalSdkConfig oneSignalConfig;
  private EmbraceSdkConfig embraceConfig;
  private PostHogSdkConfig postHogConfig;
  private BloomreachSdkConfig bloomreachConfig;
  private AirshipSdkConfig airshipConfig;
  private GooglePlacesSdkConfig googlePlacesConfig;
  private RequestlySdkConfig requestlyConfig;
  private AppsFlyerConfig appsFlyerConfig;
  private XandrSdkConfig xandrSdkConfig;

  public final SdkConfiguration build() {
    // Positional call with eleven arguments in the constructor's order. Example: with only
    // setAirshipConfig(a) called, the call receives null, fallback amplitude, null, null, null,
    // null, a, null, fallback requestly, null, fallback xandr.
    SdkConfiguration sdkConfiguration =
        new SdkConfiguration(
            this.newRelicConfig,
            (amplitudeConfig != null ? amplitudeConfig
              : new SdkConfiguration()
                    .getAmplitudeConfig()),
            this.oneSignalConfig,
            this.embraceConfig,
            this.postHogConfig,
            this.bloomreachConfig,
            this.airshipConfig,
            this.googlePlacesConfig,
            (requestlyConfig != null ? requestlyConfig
              : new SdkConfiguration()
                    .getRequestlyConfig()),
            this.appsFlyerConfig,
            (xandrSdkConfig != null ? xandrSdkConfig
              : new SdkConfiguration()
                    .getXandrSdkConfig()));
    return sdkConfiguration;
  }

  /**
   * Passing null clears the field. For this and the other pass-through slots, that means null
   * reaches SdkConfiguration; for the three fallback slots it restores the fallback.
   */
  public final void setAirshipConfig(AirshipSdkConfig airshipConfig) {
    this.airshipConfig = airshipConfig;
  }

  public final void setAmplitudeConfig(AmplitudeSdkConfig amplitudeConfig) {
    this.amplitudeConfig = amplitudeConfig;
  }

  public final void setAppsFlyerConfig(AppsFlyerConfig appsFlyerConfig) {
    this.appsFlyerConfig = appsFlyerConfig;
  }

  public final void setBloomreachConfig(BloomreachSdkConfig bloomreachConfig) {
    this.bloomreachConfig = bloomreachConfig;
  }

  public final void setEmbraceConfig(EmbraceSdkConfig embraceConfig) {
    this.embraceConfig = embraceConfig;
  }

  public final void setGooglePlacesConfig(GooglePlacesSdkConfig googlePlacesConfig) {
    this.googlePlacesConfig = googlePlacesConfig;
  }

  public final void setNewRelicConfig(NewRelicSdkConfig newRelicConfig) {
    this.newRelicConfig = newRelicConfig;
  }

  public final void setOneSignalConfig(OneSignalSdkConfig oneSignalConfig) {
    this.oneSignalConfig = oneSignalConfig;
  }

  public final void setPostHogConfig(PostHogSdkConfig postHogConfig) {
    this.postHogConfig = postHogConfig;
  }

  public final void setRequestlyConfig(RequestlySdkConfig requestlyConfig) {
    this.requestlyConfig = requestlyConfig;
  }

  public final void setXandrSdkConfig(XandrSdkConfig xandrSdkConfig) {
    this.xandrSdkConfig = xandrSdkConfig;
  }
}
