/*
 * Serializable goal definition with the same nullable value and metric fields as ChallengeGoal.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class ChallengeGoalDefinition(
    val value: Int? = null,
    val metric: String? = null
)
