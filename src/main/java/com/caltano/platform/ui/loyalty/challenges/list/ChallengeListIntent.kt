/*
 * Lists, as a sealed hierarchy, each request the challenge list handles. Requests about one
 * challenge carry its id, location updates carry coordinates or a store id, and the rest are data
 * objects with no payload.
 */
package com.caltano.platform.ui.loyalty.challenges.list

import app.viewmodel.ViewModelAction

/** What the challenge list is asked to do, by its handler, its parent or its own cards. */
sealed class ChallengeListIntent : ViewModelAction {
    data class ActivateChallenge(val challengeId: String) : ChallengeListIntent()
    data object DismissDialog : ChallengeListIntent()
    data class SelectChallenge(val challengeId: String) : ChallengeListIntent()
    data object PromptSignIn : ChallengeListIntent()
    data object PromptSignUp : ChallengeListIntent()
    data object Reload : ChallengeListIntent()
    data object ViewAll : ChallengeListIntent()
    /**
     * Latitude and longitude are plain Doubles with no range check here.
     */
    data class UpdateCoordinates(val latitude: Double, val longitude: Double) : ChallengeListIntent()
    data class UpdateStoreId(val storeId: String) : ChallengeListIntent()
    data class ClickPrizeButton(val challengeId: String) : ChallengeListIntent()
    data class ChallengeViewed(val challengeId: String) : ChallengeListIntent()
    /**
     * visible gives the new visibility of the challenge that challengeId names.
     */
    data class ChangeVisibility(val challengeId: String, val visible: Boolean) : ChallengeListIntent()
}
