/*
 * Serializable payload pairing a reward id with a customer loyalty id.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable data class IssueRewardRequest(
    val rewardId: String,
    val customerLoyaltyId: String
)
