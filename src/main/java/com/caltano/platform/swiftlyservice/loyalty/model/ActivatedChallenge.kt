/*
 * Records one customer's activation of a loyalty challenge for kotlinx serialization; tenant, IDs,
 * dates, metric and status are required, while id, expirationDate, goal, progress and updatedAt
 * default to null.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivatedChallenge (
    val tenant: String,
    val challengeId: String,
    val customer: String,
    val loyaltyId: String,
    val activationDate: kotlinx.datetime.Instant,
    val metric: String,
    val createdAt: kotlinx.datetime.Instant,
    val status: ActivatedChallengeStatus,
    val id: String? = null,
    val expirationDate: kotlinx.datetime.Instant? = null,
    val goal: Int? = null,
    val progress: Int? = null,
    val updatedAt: kotlinx.datetime.Instant? = null
)
