package com.caltano.platform.ui.cashback.balance

import com.caltano.platform.ui.componentCore.InContentAlertViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyFullWidthImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * UI state model for LanvoRa component.
 */
@Serializable
public sealed class ContentState {
    /**
     * Skeleton state indicating data is loading.
     */
    @Serializable
    @SerialName("Skeleton")
    public data class Skeleton(
        val explainerImageViewState: SwiftlyFullWidthImageViewState?,
        val expiringSoonSectionViewState: SwiftlySectionViewState,
    ) : ContentState()

    /**
     * Balance state showing cashback balance information and actions.
     */
    @Serializable
    @SerialName("Balance")
    public data class Balance(
        // Balance section
        val balanceText: String,
        val expiringSoonAmountText: String?,
        val expiringSoonDateText: String?,
        // Paypal
        val addPaypalAlertViewState: InContentAlertViewState?,
        val editPaypalEmailViewState: SwiftlyRowViewState?,
        val explainerImageViewState: SwiftlyFullWidthImageViewState?,
        val showExpiringSoonEmptyState: Boolean,
        val expiringSoonEmptyStateString: String,
        val expiringSoonSectionViewState: SwiftlySectionViewState,
        val cashOutButtonViewState: SwiftlyButtonViewState?,
        // Event handlers
        @Contextual val onAddPaypalAlertClicked: () -> Unit,
        @Contextual val onCashOutButtonClicked: () -> Unit,
    ) : ContentState()

    /**
     * Success state shown after cashout is successful.
     */
    @Serializable
    @SerialName("CashOutSuccess")
    public data class CashOutSuccess(
        val emptyStateViewState: SwiftlyEmptyStateViewState,
        val findMoreDealsButtonViewState: SwiftlyButtonViewState,
        @Contextual val onFindMoreDealsButtonClicked: () -> Unit
    ) : ContentState()

    /**
     * Error state shown when cashback balance data cannot be displayed.
     */
    @Serializable
    @SerialName("Error")
    public data class Error(
        val emptyStateViewState: SwiftlyEmptyStateViewState
    ) : ContentState()
}
