/*
 * Serializable slots for up to three key tile destinations, where only the first is non-null and
 * it defaults to Coupons.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
public data class KeyTilesDestination(
    val first: KeyTileDestination = KeyTileDestination.Coupons,
    val second: KeyTileDestination? = null,
    val third: KeyTileDestination? = null,
) {
    public companion object {
    }
}
