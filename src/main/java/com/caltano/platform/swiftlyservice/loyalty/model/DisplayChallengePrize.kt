/*
 * Describes a challenge prize by its id and ChallengePrizeEnum type.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * expirationDate defaults to null, so encoded input may leave it out.
 */
@Serializable
data class DisplayChallengePrize(
    val id: String,
    val type: ChallengePrizeEnum,
    val expirationDate: Instant? = null,
)
