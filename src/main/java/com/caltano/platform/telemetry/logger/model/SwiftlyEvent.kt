/*
 * A named, serializable event with string key-value properties, empty by default.
 */
package com.caltano.platform.telemetry.logger.model

import kotlinx.serialization.Serializable

@Serializable
public data class SwiftlyEvent(val name: String, val properties: Map<String, String> = emptyMap())
