/*
 * Serializable holder that pairs an ID token string with an AccountValue.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
public data class TokenExchangeResult(
    val idToken: String,
    val account: AccountValue,
)
