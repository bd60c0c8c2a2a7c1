/*
 * Models one ad-request telemetry event for kotlinx.serialization. Each property is written under
 * the PascalCase key named in its SerialName, and event-specific details are nested in
 * KxsAdRequestTelemetryPayload.
 */
package com.caltano.platform.data.ads.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class KxsAdRequestTelemetryEvent(
  @SerialName("TenantId") val tenantId: String,
  @SerialName("Timestamp") val timeStamp: String,
  @SerialName("EventName") val eventName: String,
  @SerialName("EventAction") val eventAction: String,
  @SerialName("SwiftlyUserId") val userId: String,
  @SerialName("SwiftlyAppInstallId") val installId: String,
  @SerialName("Payload") val payload: KxsAdRequestTelemetryPayload,
)
