/*
 * Lists the progress states a loyalty challenge can be in, encoded by name through
 * kotlinx.serialization.
 */
package com.caltano.platform.ui.loyalty.challenges.model

import kotlinx.serialization.Serializable

@Serializable
enum class ChallengeProgressStatus {
    Available,
    Activating,
    InitialActivation,
    Active,
    ActivateError,
    ActivateAuthError,
    Complete,
    Expired,
    Disabled,
    Unknown,
}
