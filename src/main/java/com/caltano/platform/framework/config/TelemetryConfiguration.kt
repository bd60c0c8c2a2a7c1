/*
 * Serializable telemetry settings, all defaulted; createDefault returns an instance with telemetry
 * disabled.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class TelemetryConfiguration(
    val swiftlyTelemetryEnabled: Boolean = false,
    val batchSize: Int = 20,
    val timeoutInMs: Long = 5000,
    val requiresInternalFeatureFlagCheck: Boolean = false,
) {
    companion object {
        fun createDefault(): TelemetryConfiguration =
            TelemetryConfiguration()
    }
}
