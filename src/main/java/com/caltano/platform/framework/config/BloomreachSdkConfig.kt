/*
 * Serializable SDK settings with four required strings and two push integers that default to null
 * when absent.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class BloomreachSdkConfig(
    val authorization: String,
    val projectToken: String,
    val baseUrl: String,
    val appGroup: String,
    val pushIconResId: Int? = null,
    val pushAccentColorResId: Int? = null,
) {
    companion object
}
