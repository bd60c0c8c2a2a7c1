/*
 * Gathers optional top, middle, bottom and background sections through its setters, and build
 * assembles a CardConfig from them, filling each section left unset from a default CardConfig.
 */
package com.caltano.platform.framework.config;

/**
 * Collects optional overrides for a CardConfig. A null field means "use the default".
 */
public final class CardConfigBuilder {
  private CardConfig.Top topConfig;
  private CardConfig.Middle middleConfig;
  private CardConfig.Bottom bottomConfig;
  private CardConfig.Background backgroundConfig;

  public final CardConfig build() {
    // Each null section constructs its own default CardConfig just to read that part, so with all
    // four unset four instances are built; passing null to a setter brings the default back.
    return new CardConfig(
        topConfig != null ? topConfig : new CardConfig().getTopConfig(),
        middleConfig != null ? middleConfig : new CardConfig().getMiddleConfig(),
        bottomConfig != null ? bottomConfig : new CardConfig().getBottomConfig(),
        backgroundConfig != null ? backgroundConfig : new CardConfig().getBackgroundConfig());
  }

  public final void setBackground(CardConfig.Background backgroundConfig) {
    this.backgroundConfig = backgroundConfig;
  }

  public final void setBottom(CardConfig.Bottom bottomConfig) {
    this.bottomConfig = bottomConfig;
  }

  public final void setMiddle(CardConfig.Middle middleConfig) {
    this.middleConfig = middleConfig;
  }

  public final void setTop(CardConfig.Top topConfig) {
    this.topConfig = topConfig;
  }
}
