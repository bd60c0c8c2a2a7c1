/*
 * Serializable challenge prize record holding its kind, a string id and an optional zone-less
 * expiry.
 */
package com.caltano.platform.domain.loyalty.models.challenges

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
public data class ChallengePrize(
    val type: ChallengePrizeType,
    val expirationDate: LocalDateTime?,
    val id: String
)
