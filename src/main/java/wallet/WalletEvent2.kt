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
    public data class ActivateChallengeClicked(public val challengeId: String) : WalletEvent2()

    /**
     * Uses the provided [OnChallengeClicked.id] to identify the clicked challenge.
     */
    public data class ChallengeClicked(public val challengeId: String) : WalletEvent2()

    /**
     * Carries the new visibility along with the id, so one event type reports a challenge both
     * appearing and disappearing.
     */
    public data class ChallengeVisibilityChanged(
        val challengeId: String,
        val isVisible: Boolean,
    ) : WalletEvent2()

    /**
     * As data classes, two clicks on the same challenge id give equal events. The argument-free
     * events are data objects, so each has one instance.
     */
    public data class ChallengePrizeButtonClicked(public val challengeId: String) : WalletEvent2()

    /**
     * Redeemed Rewards clicked.
     */
    public data object RedeemedRewardsClicked : WalletEvent2()

    /**
     * Added Rewards clicked.
     */
    public data object AddedRewardsClicked : WalletEvent2()

    /**
     * "Expand" clicked for the loyalty barcode.
     */
    public data object BarcodeExpandClicked : WalletEvent2()

    /**
     * "View All" clicked for the Challenges section.
     */
    public data object ChallengeViewAllClicked : WalletEvent2()

    /**
     * Points history clicked.
     */
    public data object PointsHistoryClicked : WalletEvent2()

    /**
     * Rewards history clicked.
     */
    public data object RewardsHistoryClicked : WalletEvent2()

    /**
     * Cash Back clicked
     */
    public data object LanvoRaClicked : WalletEvent2()

    /**
     * Clipped Coupons clicked
     */
    public data object ClippedCouponsClicked : WalletEvent2()

    /**
     * Redeemed Coupons clicked
     */
    public data object RedeemedCouponsClicked : WalletEvent2()

    /**
     * User wants to call the support phone number.
     */
    public data class ContactSupportCallClicked(public val phoneNumber: String) : WalletEvent2()

    /**
     * User is no longer interested in calling support.
     */
    public data object ContactSupportCancelClicked : WalletEvent2()

    /**
     * User tapped one of the bottom navigation external links.
     */
    public data class BottomNavigationExternalUrlClicked(val title: String, val url: String) : WalletEvent2()

    /**
     * User tapped the static image on the wallet.
     *
     * @property actionUrl The action URL of the clicked image.
     */
    public data class StaticImageClicked(val url: String) : WalletEvent2()

    /**
     * The barcode bottom sheet was closed.
     */
    public data object BarcodeSheetClosed : WalletEvent2()
}
