/*
 * Pairs an image URL with its density text, plus an optional parsed density and device class that
 * default to null.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import com.caltano.platform.swiftlyservice.ads.model.SwiftlyDeviceClass
import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyImageDensityUrl(
    val url: String,
    val density: String,
    val swiftlyDensity: SwiftlyImageDensity? = null,
    val swiftlyDeviceClass: SwiftlyDeviceClass? = null,
)
