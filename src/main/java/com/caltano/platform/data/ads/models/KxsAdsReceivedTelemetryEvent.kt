/*
 * Serializable telemetry event that wraps a received-ads payload with tenant, timestamp, user and
 * install identifiers.
 */
package com.caltano.platform.data.ads.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName annotations pin PascalCase JSON keys, so renaming properties keeps the wire format.
 */
@Serializable
internal data class KxsAdsReceivedTelemetryEvent(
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
    val payload: KxsAdsReceivedTelemetryPayload
)
