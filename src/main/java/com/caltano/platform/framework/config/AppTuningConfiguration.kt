/*
 * Holds serializable cache-tuning settings: a memory-caching switch plus memory and disk
 * percentages.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class AppTuningConfiguration(
    val isMemoryCachingEnabled: Boolean = false,
    val memoryCachePercent: Int = 0,
    val diskCachePercent: Int = 2
) {
    companion object {
        /**
         * Gives memory caching off, memory percent 0 and disk percent 2.
         */
        fun createDefault() = AppTuningConfiguration()
    }
}
