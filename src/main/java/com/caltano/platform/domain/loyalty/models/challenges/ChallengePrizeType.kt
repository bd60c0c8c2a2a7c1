/*
 * Serializable enum of the two prize kinds a challenge prize can be.
 */
package com.caltano.platform.domain.loyalty.models.challenges

import kotlinx.serialization.Serializable

@Serializable
public enum class ChallengePrizeType {
    POINTS,
    REWARD
}
