/*
 * Lists the reward details actions: tapping activate, and dismissing or accepting the activation
 * confirmation.
 */
package app.rewards.details

import app.viewmodel.ViewModelAction

sealed class RewardDetailsIntent : ViewModelAction {
    data object OnActivateClicked : RewardDetailsIntent()
    data object OnActivationConfirmationDismissed : RewardDetailsIntent()
    data object OnActivationConfirmationAccepted : RewardDetailsIntent()
}
