/*
 * Carries an account's loyalty point balance with optional contact details; only accountId is
 * required, and absent fields deserialize as null.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
public data class RewardsPointsResponse(
    public val accountId: kotlin.String,
    public val points: kotlin.Int? = null,
    public val email: kotlin.String? = null,
    public val firstName: kotlin.String? = null,
    public val lastName: kotlin.String? = null,
    public val phone: kotlin.String? = null,
)
