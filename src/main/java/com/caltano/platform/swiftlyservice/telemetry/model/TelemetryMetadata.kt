/*
 * Serializable metadata holding a client ID and a Boolean that tells whether telemetry logging is
 * enabled.
 */
package com.caltano.platform.swiftlyservice.telemetry.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class TelemetryMetadata (

    @SerialName(value = "clientId") val clientId: kotlin.String,

    @SerialName(value = "enabled") val enabled: kotlin.Boolean

)
