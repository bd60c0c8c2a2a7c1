/*
 * Carries a customer id plus two optional lock flags that default to null.
 */
package com.caltano.platform.swiftlyservice.bralevo.model

import kotlinx.serialization.Serializable

@Serializable

public data class UserInfoResponse(
    public val customerId: kotlin.String,
    public val isLocked: kotlin.Boolean? = null,
    public val locked: kotlin.Boolean? = null,
)
