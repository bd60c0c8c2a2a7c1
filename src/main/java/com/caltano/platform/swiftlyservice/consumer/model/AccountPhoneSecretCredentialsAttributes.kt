package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

/**
 * What the finish step of a phone verification may set on the account: the selected store or the
 * loyalty id (the account links name both variants).
 */
@Serializable
data class AccountPhoneSecretCredentialsAttributes(
    val selectedStore: String? = null,
    val loyaltyId: String? = null,
)
