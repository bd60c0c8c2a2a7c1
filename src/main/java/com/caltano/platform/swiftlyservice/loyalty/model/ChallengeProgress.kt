package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Activation, completion or progress a Customer made towards a unique Challenge.
 *
 * @param tenant The unique identifier for the tenant
 * @param challengeId The unique identifier of the challenge
 * @param activationDate The date the challenge was started
 * @param createdAt The date the challenge was created
 * @param customer The public ID of the Customer initiating the request
 * @param expirationDate The date the challenge will be disabled (can be null)
 * @param goal The quantity the Customer have to reach to be granted the Reward
 * @param progress the quantity of actions already performed by the Customer (can be null)
 * @param id id of this instance
 * @param loyaltyId The ID of the Loyalty Profile for the Loyalty Program of the Challenge
 * @param updatedAt The date the challenge information was last updated
 */
@Serializable

data class ChallengeProgress (
    @kotlinx.serialization.SerialName(value = "tenant") val tenant: String,
    @kotlinx.serialization.SerialName(value = "challengeId") val challengeId: String,
    @kotlinx.serialization.SerialName(value = "customer") val customer: String,
    @kotlinx.serialization.SerialName(value = "loyaltyId") val loyaltyId: String,
    @kotlinx.serialization.SerialName(value = "activationDate") val activationDate: Instant,
    @kotlinx.serialization.SerialName(value = "metric") val metric: String,
    @kotlinx.serialization.SerialName(value = "createdAt") val createdAt: Instant,
    @kotlinx.serialization.SerialName(value = "status") val status: ActivatedChallengeStatus,
    @kotlinx.serialization.SerialName(value = "id") val id: String? = null,
    @kotlinx.serialization.SerialName(value = "expirationDate") val expirationDate: Instant? = null,
    @kotlinx.serialization.SerialName(value = "goal") val goal: Int? = null,
    @kotlinx.serialization.SerialName(value = "progress") val progress: Int? = null,
    @kotlinx.serialization.SerialName(value = "updatedAt") val updatedAt: Instant? = null

) {
}
