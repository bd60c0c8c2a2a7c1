package wallet

import app.viewmodel.ViewModelAction

/**
 * Sealed, so a `when` over these events can be exhaustive, and adding a subtype makes every such
 * handler cover it.
 */
sealed class WalletEvent2 : ViewModelAction {
    /**
     * Uses the provided [OnActivateChallengeClicked.id] to activate the challenge.
     */
    public data class OnActivateChallengeClicked(public val id: String) : WalletEvent2()

    /**
     * Uses the provided [OnChallengeClicked.id] to identify the clicked challenge.
     */
    public data class OnChallengeClicked(public val id: String) : WalletEvent2()

    /**
     * Carries the new visibility along with the id, so one event type reports a challenge both
     * appearing and disappearing.
     */
    public data class OnChallengeViewEvent(
        val id: String,
        val isVisible: Boolean,
    ) : WalletEvent2()

    /**
     * As data classes, two clicks on the same challenge id give equal events. The argument-free
     * events are data objects, so each has one instance.
     */
    public data class OnChallengePrizeButtonClicked(public val id: String) : WalletEvent2()

    /**
     * Redeemed Rewards clicked.
     */
    public data object OnRedeemedRewardsClicked : WalletEvent2()

    /**
     * Added Rewards clicked.
     */
    public data object OnAddedRewardsClicked : WalletEvent2()

    /**
     * "Expand" clicked for the loyalty barcode.
     */
    public data object OnBarcodeExpandClicked : WalletEvent2()

    /**
     * "View All" clicked for the Challenges section.
     */
    public data object OnChallengeViewAllClicked : WalletEvent2()

    /**
     * Points history clicked.
     */
    public data object OnPointsHistoryClicked : WalletEvent2()

    /**
     * Rewards history clicked.
     */
    public data object OnRewardsHistoryClicked : WalletEvent2()

    /**
     * Cash Back clicked
     */
    public data object OnCashBackClicked : WalletEvent2()

    /**
     * Clipped Coupons clicked
     */
    public data object OnClippedCouponsClicked : WalletEvent2()

    /**
     * Redeemed Coupons clicked
     */
    public data object OnRedeemedCouponsClicked : WalletEvent2()

    /**
     * User wants to call the support phone number.
     */
    public data class OnContactSupportCallClicked(public val phoneUrl: String) : WalletEvent2()

    /**
     * User is no longer interested in calling support.
     */
    public data object OnContactSupportCancelClicked : WalletEvent2()

    /**
     * User tapped one of the bottom navigation external links.
     */
    public data class OnBottomNavigationExternalUrlClicked(val title: String, val url: String) : WalletEvent2()

    /**
     * User tapped the static image on the wallet.
     *
     * @property actionUrl The action URL of the clicked image.
     */
    public data class OnStaticImageClicked(val actionUrl: String) : WalletEvent2()
}
