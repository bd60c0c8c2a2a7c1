/*
 * Serializable events the widget raises outward, one payload-free singleton per user click, so
 * receivers tell them apart by type alone.
 */
package com.caltano.platform.ui.loyalty.rewards.points.balance

import app.viewmodel.ExternalEvent
import kotlinx.serialization.Serializable

@Serializable
sealed class BalanceSummaryWidgetCompositeExternalEvent : ExternalEvent {
    @Serializable
    data object DidClickPointsBalance : BalanceSummaryWidgetCompositeExternalEvent()

    @Serializable
    data object DidClickManagePaypalEmail : BalanceSummaryWidgetCompositeExternalEvent()

    @Serializable
    data object DidClickSummaryLanvoRaStatus : BalanceSummaryWidgetCompositeExternalEvent()

    /**
     * This is a separate type from DidClickSummaryLanvoRaStatus, so an exhaustive when over the
     * sealed class must handle both.
     */
    @Serializable
    data object DidClickSummaryLanvoRaStatusV2 : BalanceSummaryWidgetCompositeExternalEvent()

    @Serializable
    data object DidClickSummaryBalanceCashout : BalanceSummaryWidgetCompositeExternalEvent()
}
