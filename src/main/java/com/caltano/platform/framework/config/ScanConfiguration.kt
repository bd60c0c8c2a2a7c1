/*
 * Holds serializable scan settings; the default instance, which createDefault returns, enables
 * scanning and caps receipt captures at ReceiptCaptureLimit.Ten.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable
import app.config.ReceiptCaptureLimit

@Serializable
public data class ScanConfiguration(
    val scanEnabled: Boolean = true,
    val maxReceiptCaptures: ReceiptCaptureLimit = ReceiptCaptureLimit.Ten,
) {
    internal companion object {
        fun createDefault(): ScanConfiguration {
            return ScanConfiguration()
        }
    }
}
