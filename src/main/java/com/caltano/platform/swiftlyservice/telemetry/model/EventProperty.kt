/*
 * Serializable pair of strings, a name and a value, used as one entry in an event's properties.
 */
package com.caltano.platform.swiftlyservice.telemetry.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class EventProperty (

    @SerialName(value = "name") val name: kotlin.String,

    @SerialName(value = "value") val value: kotlin.String

)
