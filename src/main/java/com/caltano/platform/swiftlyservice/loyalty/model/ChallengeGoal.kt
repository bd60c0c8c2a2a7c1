/*
 * Serializable challenge goal: an optional integer value and metric, both null when absent.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class ChallengeGoal(
    val value: Int? = null,
    val metric: String? = null

)
