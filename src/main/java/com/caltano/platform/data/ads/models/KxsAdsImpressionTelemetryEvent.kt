/*
 * Describes one ad impression telemetry event as string identifiers and context fields plus a
 * nested payload object, serialized with kotlinx.serialization.
 */
package com.caltano.platform.data.ads.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has an explicit PascalCase key, so renaming a Kotlin property leaves the
 * serialized form unchanged; the timestamp stays a preformatted string.
 */
@Serializable
internal data class KxsAdsImpressionTelemetryEvent(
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
    @SerialName("Platform")
    val platform: String,
    @SerialName("AdSource")
    val adSource: String,
    @SerialName("Payload")
    val payload: KxsAdsImpressionTelemetryPayload,
)
