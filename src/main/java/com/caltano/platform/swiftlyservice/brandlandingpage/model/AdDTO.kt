/*
 * Serializable ad payload carrying identifier strings and telemetry; width and height default to
 * null when absent.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
data class AdDTO(
    val type: String,
    val version: String,
    val aid: String,
    val aiid: String,
    val pid: String,
    val adTelemetry: AdTelemetry,
    val width: Int? = null,
    val height: Int? = null,
)
