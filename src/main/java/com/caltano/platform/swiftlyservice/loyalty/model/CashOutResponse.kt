/*
 * Serializable payload carrying a payout batch id and its batch status.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class CashOutResponse(
    val payoutBatchId: String,
    val batchStatus: String,
)
