/*
 * Serializable error payload carrying a code and a message, both required strings with no
 * defaults.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponseBody(
    val errorCode: String,
    val errorMessage: String,
)
