package com.caltano.platform.ui.loyalty.challenges.details

import app.viewmodel.ViewModelAction

/** What JS asks of the challenge details child through the composite's handler. */
sealed class ChallengeDetailsIntent : ViewModelAction {
    data object OnActivateClicked : ChallengeDetailsIntent()
    data object OnDialogClosed : ChallengeDetailsIntent()
    data object OnDialogCtaPressed : ChallengeDetailsIntent()
}
