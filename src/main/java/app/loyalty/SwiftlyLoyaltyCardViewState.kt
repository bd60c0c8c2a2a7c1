/*
 * Bundles one loyalty card's three sections, background and four click callbacks; the id defaults
 * to empty, and every other field is private to the class.
 */
package app.loyalty

import com.caltano.platform.ui.componentCore.ViewState

internal data class SwiftlyLoyaltyCardViewState(
    override val id: String = "",
    private val topSection: TopSection,
    private val middleSection: MiddleSection,
    private val bottomSection: BottomSection,
    private val background: CardBackground,
    private val onClippedCouponsClicked: () -> Unit,
    private val onAddedRewardsClicked: () -> Unit,
    private val onRedeemedRewardsClicked: () -> Unit,
    private val onBarcodeExpandClicked: () -> Unit,
) : ViewState {
}
