package com.caltano.platform.ui.loyalty.challenges.details

import app.viewmodel.ViewModelAction

/** What the challenge details child handles: its dialog's and card's callbacks and the handler's intents. */
sealed class ChallengeDetailsAction : ViewModelAction {
    data object Back : ChallengeDetailsAction()
    data object Load : ChallengeDetailsAction()
    data object ActivateChallenge : ChallengeDetailsAction()
    data object PromptSignIn : ChallengeDetailsAction()
    data object PromptSignUp : ChallengeDetailsAction()
    data object DismissDialog : ChallengeDetailsAction()
    data class ViewReward(val prizeId: String) : ChallengeDetailsAction()
    data class ViewPoints(val prizeId: String) : ChallengeDetailsAction()
}
