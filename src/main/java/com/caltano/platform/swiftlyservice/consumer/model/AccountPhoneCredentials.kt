package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

/**
 * The phone number that a phone verification is started for.
 */
@Serializable
data class AccountPhoneCredentials(
    val phone: String,
)
