/*
 * Pairs a points amount with the instant at which those points expire.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
public data class PointsHistoryExpiringSoonEntry(

    public val amount: kotlin.Int,

    public val expirationDate: kotlinx.datetime.Instant
)
