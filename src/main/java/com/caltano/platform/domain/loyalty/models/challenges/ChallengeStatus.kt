/*
 * Serializable set of six challenge states, encoded by their constant names exactly as written.
 */
package com.caltano.platform.domain.loyalty.models.challenges

import kotlinx.serialization.Serializable

@Serializable
public enum class ChallengeStatus {
    Completed,
    Available,
    Activated,
    Expired,
    Disabled,
    Unknown
}
