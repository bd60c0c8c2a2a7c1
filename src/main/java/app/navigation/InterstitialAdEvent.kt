package app.navigation

import app.viewmodel.ExternalEvent

/**
 * Events related to interstitial ads.
 */
sealed class InterstitialAdEvent : ExternalEvent {
    /**
     * A data object has a single instance and prints its own name.
     */
    data object StartInterstitialAd : InterstitialAdEvent()
}
