/*
 * Defines the closed set of events that the challenge details screen sends outward: back and view
 * presses, sign-in and sign-up prompt choices, an authorization requirement and a failed
 * activation. Because the class is sealed, a when over these events can be exhaustive without an
 * else branch.
 */
package com.caltano.platform.ui.loyalty.challenges.details

import app.viewmodel.ExternalEvent
import kotlinx.serialization.Serializable

@Serializable
sealed class ChallengeDetailsExternalEvent : ExternalEvent {

    // SCREEN EVENTS --------------------------------------------------------------------------------------------------

    data object DidActivateChallengeFailed : ChallengeDetailsExternalEvent()

    @Serializable
    data object DidPressBack : ChallengeDetailsExternalEvent()

    /**
     * Carries a transaction id, while DidPressViewPointsEvent below carries a points string.
     */
    data class DidPressViewPoints(val transactionId: String) : ChallengeDetailsExternalEvent()

    data class DidPressViewReward(val rewardId: String) : ChallengeDetailsExternalEvent()

    @Serializable
    data object DidSelectPromptSignIn : ChallengeDetailsExternalEvent()

    @Serializable
    data object DidSelectPromptSignUp : ChallengeDetailsExternalEvent()

    @Serializable
    data object AuthorizationRequiredEvent : ChallengeDetailsExternalEvent()

    @Serializable
    data class DidPressViewPointsEvent(val points: String) : ChallengeDetailsExternalEvent()

    @Serializable
    data class DidPressViewRewardEvent(val reward: String) : ChallengeDetailsExternalEvent()

}
