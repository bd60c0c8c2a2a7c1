/*
 * Serializable request naming a challenge and a loyalty identifier; both fields are non-null and
 * have no defaults, so both are required.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivateChallengeRequest(
    val challengeId: String,
    val loyaltyId: String
)
