/*
 * Serializable view-model actions for the points balance, cash-out and PayPal email clicks; each
 * is a payload-free singleton under one sealed base.
 */
package com.caltano.platform.ui.loyalty.rewards.points.balance

import app.viewmodel.ViewModelAction
import kotlinx.serialization.Serializable

@Serializable
sealed class BalanceSummaryWidgetCompositeIntent : ViewModelAction {
    data object OnPointsBalanceClicked : BalanceSummaryWidgetCompositeIntent()
    data object CashOutButtonClicked : BalanceSummaryWidgetCompositeIntent()
    data object OnManagePaypalEmailClicked : BalanceSummaryWidgetCompositeIntent()
}
