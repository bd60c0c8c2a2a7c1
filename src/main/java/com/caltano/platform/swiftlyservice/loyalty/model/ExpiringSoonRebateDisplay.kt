/*
 * Serializable display data pairing a cashback amount held as text with its expiration date.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class ExpiringSoonRebateDisplay (
    val cashbackAmount: String,
    val expirationDate: LocalDate
)
