/*
 * Cash-out request body with optional email and venmo strings; either key may be missing and then
 * decodes as null.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class CashOutRequest(
    @SerialName(value = "email")
    val email: String? = null,
    @SerialName(value = "venmo")
    val venmo: String? = null
)
