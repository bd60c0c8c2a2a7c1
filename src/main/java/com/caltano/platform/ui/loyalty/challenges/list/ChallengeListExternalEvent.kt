package com.caltano.platform.ui.loyalty.challenges.list

import app.viewmodel.ExternalEvent
import kotlinx.serialization.Serializable

@Serializable
public sealed class ChallengeListExternalEvent : ExternalEvent {

    /**
     * An [ExternalEvent] that occurs when the sign-in prompt is selected.
     */
    @Serializable
    data object DidSelectPromptSignIn : ChallengeListExternalEvent()

    /**
     * An [ExternalEvent] that occurs when the sign-up prompt is selected.
     */
    @Serializable
    data object DidSelectPromptSignUp : ChallengeListExternalEvent()

    /**
     * An [ExternalEvent] that occurs when the user is not authorized to view the list of
     * challenges.
     */
    @Serializable
    data object ListAuthorizationRequired : ChallengeListExternalEvent()

    /**
     * An [ExternalEvent] that occurs when the view all action is selected.
     */
    @Serializable
    data object DidSelectViewAll : ChallengeListExternalEvent()

    /**
     * An [ExternalEvent] that occurs when the view reward action is selected.
     *
     * @property rewardId The ID of the reward.
     */
    @Serializable
    data class DidClickChallengeViewReward(val rewardId: String) : ChallengeListExternalEvent()

    /**
     * An [ExternalEvent] that occurs when a challenge is selected.
     *
     * @property challengeId The ID of the challenge.
     */
    @Serializable
    data class DidSelectChallenge(val challengeId: String) : ChallengeListExternalEvent()
}
