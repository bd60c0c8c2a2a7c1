/*
 * Serializable pair of an optional secret string and optional attributes, both defaulting to null
 * when absent.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
public data class AccountPhoneSecretCredentials(
    val secret: String? = null,
    val attributes: AccountPhoneSecretCredentialsAttributes? = null,
)
