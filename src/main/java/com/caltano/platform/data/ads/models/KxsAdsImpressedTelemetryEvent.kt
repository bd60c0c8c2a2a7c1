/*
 * Internal serializable ad impression telemetry event that pairs an impression payload with
 * tenant, timestamp, user and install identifiers.
 */
package com.caltano.platform.data.ads.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property is serialized under a PascalCase key that differs from its Kotlin name.
 */
@Serializable
internal data class KxsAdsImpressedTelemetryEvent(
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
    val payload: KxsAdsImpressedTelemetryPayload,
)
