package com.caltano.platform.ui.cashback.balance

import app.viewmodel.ViewModelAction

/** What the balance v2 screen is asked to do, as its handler sends it. */
sealed class LanvoRaV2Event : ViewModelAction {
    data object CashOutButtonClicked : LanvoRaV2Event()
    data class ActivitySectionRowPressed(val transactionId: String) : LanvoRaV2Event()
    data object BalanceCoreSectionPressed : LanvoRaV2Event()
    data object ViewAllClicked : LanvoRaV2Event()
    data class RebateListCouponSelected(val rebateId: String) : LanvoRaV2Event()
    data class RebateListClipClicked(val rebateId: String) : LanvoRaV2Event()
    data object CouponClippedDialogDismissed : LanvoRaV2Event()
}
