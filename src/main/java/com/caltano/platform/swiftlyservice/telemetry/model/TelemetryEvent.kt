/*
 * Serializable telemetry event holding an event type string and its list of EventProperty
 * name/value pairs, sent in batches by `log`.
 */
package com.caltano.platform.swiftlyservice.telemetry.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class TelemetryEvent (

    @SerialName(value = "eventType") val eventType: kotlin.String,

    @SerialName(value = "properties") val properties: kotlin.collections.List<EventProperty>

)
