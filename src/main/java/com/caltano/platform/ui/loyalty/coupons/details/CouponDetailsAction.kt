/*
 * Lists the coupon details screen's actions as data objects with no payload, so each has a single
 * instance and a when over them can be exhaustive.
 */
package com.caltano.platform.ui.loyalty.coupons.details

import app.viewmodel.ViewModelAction

/** What the coupon details screen does, from its own buttons and dialogs. */
sealed class CouponDetailsAction : ViewModelAction {
    data object Load : CouponDetailsAction()
    data object Claim : CouponDetailsAction()
    data object CategoryButtonClicked : CouponDetailsAction()
    data object CashBackButtonClicked : CouponDetailsAction()
    data object ScanButtonClicked : CouponDetailsAction()
    data object NotNowClicked : CouponDetailsAction()
    data object SignInClicked : CouponDetailsAction()
    data object SignUpClicked : CouponDetailsAction()
    data object TermsClicked : CouponDetailsAction()
    data object NoOp : CouponDetailsAction()
    /**
     * DismissClicked and ClippedSheetDismissed are distinct objects, so a when treats them as
     * separate cases.
     */
    data object DismissClicked : CouponDetailsAction()
    data object ContactSupportClicked : CouponDetailsAction()
    data object ClippedSheetDismissed : CouponDetailsAction()
}
