/*
 * Holds an image URL with its density text, plus an optional density constant and device class.
 */
package com.caltano.platform.swiftlyservice.ads.model

import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyImageDensityUrl(
    public val url: String,
    public val density: String,
    public val swiftlyDensity: SwiftlyImageDensity? = null,
    public val swiftlyDeviceClass: SwiftlyDeviceClass? = null,
)
