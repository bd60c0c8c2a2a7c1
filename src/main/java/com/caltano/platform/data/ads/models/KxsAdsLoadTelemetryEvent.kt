/*
 * Wraps a load telemetry payload in an event envelope whose JSON keys are PascalCase, serialized
 * with kotlinx.serialization.
 */
package com.caltano.platform.data.ads.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is renamed via SerialName, so Kotlin property names can change without altering the
 * JSON; timeStamp is a plain String, so its format is not checked here.
 */
@Serializable
internal data class KxsAdsLoadTelemetryEvent(
    @SerialName("TenantId")
    val tenantId: String,
    @SerialName("Timestamp")
    val timeStamp: String,
    @SerialName("EventName")
    val eventName: String,
    @SerialName("SwiftlyUserId")
    val userId: String,
    @SerialName("SwiftlyAppInstallId")
    val installId: String,
    @SerialName("Payload")
    val payload: KxsAdsLoadTelemetryPayload
)
