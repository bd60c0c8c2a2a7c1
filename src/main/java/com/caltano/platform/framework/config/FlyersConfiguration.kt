/*
 * Serializable flyer settings whose three properties are all deprecated and have defaults, so
 * empty input still decodes.
 */
package com.caltano.platform.framework.config

import flyers.FlyerType
import kotlinx.serialization.Serializable

@Serializable
class FlyersConfiguration(
    @Deprecated("Deprecated")
    val flyerType: FlyerType = FlyerType.Image,
    @Deprecated("Deprecated")
    val flippMerchantId: String? = null,
    @Deprecated("Deprecated")
    val isSwiftlyFlyersEnabled: Boolean = true,
) {
    companion object {
        /**
         * Builds an instance from every default: Image type, no merchant id and the enabled flag
         * set to true.
         */
        fun createDefault() = FlyersConfiguration()
    }
}
