package com.caltano.platform.framework.config

import app.config.Platform
import serialization.PlatformConfigurationSerializer
import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through PlatformConfigurationSerializer, not the generated serializer.
 */
@Serializable(with = PlatformConfigurationSerializer::class)
data class PlatformConfiguration(
    // Both values must be supplied; relying on the defaults fails.
    val platform: Platform = error("required"),
    val osVersion: String = error("required"),
)
