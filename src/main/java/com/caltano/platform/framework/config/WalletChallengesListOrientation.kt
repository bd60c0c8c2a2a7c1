/*
 * Wallet challenges list layout, where upper-case names are separate serialized constants.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
enum class WalletChallengesListOrientation {
    Vertical,
    Horizontal,
    VERTICAL,
    HORIZONTAL,
}
