/*
 * Where this screen was opened from, as a closed serializable hierarchy.
 */
package com.caltano.platform.ui.cashback.balance

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class LaunchSource {
    @Serializable
    @SerialName("Other")
    data object Other : LaunchSource()

    @Serializable
    @SerialName("BraleVo")
    data class BraleVo(val galleryInStack: Boolean) : LaunchSource()
}
