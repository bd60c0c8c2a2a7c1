/*
 * Models the three outcomes a transaction details screen can show: pending, approved and rejected.
 * Every variant carries the redemption core view state and an optional offer details row, while
 * approved adds a purchase information section.
 */
package com.caltano.platform.ui.cashback.transaction.details

import com.caltano.platform.ui.componentCore.SwiftlyRedemptionCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import kotlinx.serialization.Serializable

@Serializable
sealed class DetailsContent {
    data class Pending(
        val redemptionCoreViewState: SwiftlyRedemptionCoreViewState,
        val offerDetailsRow: SwiftlyRowViewState?,
    ) : DetailsContent()

    data class Approved(
        val redemptionCoreViewState: SwiftlyRedemptionCoreViewState,
        val offerDetailsRow: SwiftlyRowViewState?,
        val purchaseInformationSection: SwiftlySectionViewState,
    ) : DetailsContent()

    /**
     * The claim row is nullable and canFileClaim is a separate flag, so each can be set
     * independently of the other.
     */
    data class Rejected(
        val redemptionCoreViewState: SwiftlyRedemptionCoreViewState,
        val offerDetailsRow: SwiftlyRowViewState?,
        val fileClaimRow: SwiftlyRowViewState?,
        val canFileClaim: Boolean,
    ) : DetailsContent()
}
