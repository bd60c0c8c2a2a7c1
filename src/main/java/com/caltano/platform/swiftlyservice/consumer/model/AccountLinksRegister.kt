package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

/**
 * The link to one of the account's actions (register, update, sign in, phone verification ...).
 */
@Serializable
data class AccountLinksRegister(
    val href: String,
)
