/*
 * Represents the three states of transaction details: loaded details, an error carrying an
 * empty-state view, or a skeleton placeholder, as one serializable sealed type.
 */
package com.caltano.platform.ui.cashback.transaction.details

import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyRedemptionCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import kotlinx.serialization.Serializable

@Serializable
sealed class TransactionDetailsContent {
    @Serializable
    data class Content(
        val transactionDetails: DetailsContent
    ) : TransactionDetailsContent()

    @Serializable
    data class Error(val emptyViewState: SwiftlyEmptyStateViewState) : TransactionDetailsContent()

    /**
     * Both fields have default placeholder states, so Skeleton() can be built with no arguments,
     * and its row placeholder hides the divider.
     */
    @Serializable
    data class Skeleton(
        val redemptionCoreViewState: SwiftlyRedemptionCoreViewState =
            SwiftlyRedemptionCoreViewState.createSkeleton(),
        val rowViewState: SwiftlyRowViewState = SwiftlyRowViewState.Skeleton(showDivider = false)
    ) : TransactionDetailsContent()
}
