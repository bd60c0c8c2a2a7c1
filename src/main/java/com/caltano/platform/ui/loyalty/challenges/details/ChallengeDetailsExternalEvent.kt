package com.caltano.platform.ui.loyalty.challenges.details

import app.viewmodel.ExternalEvent
import kotlinx.serialization.Serializable

/**
 * Sealed, so a when over these events can be exhaustive without an else branch.
 */
@Serializable
sealed class ChallengeDetailsExternalEvent : ExternalEvent {

    // SCREEN EVENTS --------------------------------------------------------------------------------------------------

    data object DidActivateChallengeFailed : ChallengeDetailsExternalEvent()

    data object DidPressBack : ChallengeDetailsExternalEvent()

    /**
     * Carries the transaction whose points are to be shown.
     */
    data class DidPressViewPoints(val transactionId: String) : ChallengeDetailsExternalEvent()

    data class DidPressViewReward(val rewardId: String) : ChallengeDetailsExternalEvent()

    data object DidSelectPromptSignIn : ChallengeDetailsExternalEvent()

    data object DidSelectPromptSignUp : ChallengeDetailsExternalEvent()

    data object AuthorizationRequiredEvent : ChallengeDetailsExternalEvent()

    data class DidPressViewPointsEvent(val points: String) : ChallengeDetailsExternalEvent()

    data class DidPressViewRewardEvent(val reward: String) : ChallengeDetailsExternalEvent()

}
