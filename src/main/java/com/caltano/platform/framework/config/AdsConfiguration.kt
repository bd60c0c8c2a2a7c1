/*
 * Serializable ads settings where every property has a default, so missing fields decode to those
 * defaults.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class AdsConfiguration(
    val xandrAdsConfig: XandrAdsConfig = XandrAdsConfig(),
    val standaloneObnoNixTopAd: Boolean = true
) {
    companion object {
        /**
         * Same result as calling the no-argument constructor.
         */
        fun createDefault(): AdsConfiguration {
            return AdsConfiguration()
        }
    }
}
