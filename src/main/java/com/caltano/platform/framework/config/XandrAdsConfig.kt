/*
 * Holds Xandr ad settings as a serializable value: an overall switch, interstitial and mid-page
 * toggles, and refresh and timeout durations in seconds.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

/**
 * Keys missing from decoded input fall back to these defaults, so Xandr starts enabled while
 * interstitial and mid-page ads stay off.
 */
@Serializable
data class XandrAdsConfig(
    val xandrEnabled: Boolean = true,
    val xandrInterstitialEnabled: Boolean = false,
    val xandrMidPageAdsEnabled: Boolean = false,
    val autoRefreshIntervalInSeconds: Int = 0,
    val multiRequestTimeoutInSeconds: Int = 5,
    val interstitialRequestTimeoutInSeconds: Int = 5,
    val interstitialAutoCollapseTimeoutInSeconds: Int = 5,
)
