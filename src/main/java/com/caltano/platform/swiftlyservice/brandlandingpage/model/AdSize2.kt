package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Serialized and printed under the model name "Ad"
@Serializable
@SerialName("com.caltano.platform.swiftlyservice.brandlandingpage.model.Ad")
data class AdSize2(
    public val height: Int? = null, //The height of the ad
    public val width: Int? = null //The width of the ad
) {
    /**
     * Null sizes print literally, e.g. height null and width 300 gives Ad(height=null, width=300).
     */
    override fun toString(): String = "Ad(height=$height, width=$width)"
}
