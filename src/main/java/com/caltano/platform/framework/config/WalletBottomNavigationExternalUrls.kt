/*
 * External URL for wallet bottom navigation, paired with an integer index.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class WalletBottomNavigationExternalUrls(
    val index: Int,
    val url: String,
)
