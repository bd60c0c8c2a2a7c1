/*
 * Function object that forwards a dismissal of the locked-receipt submission dialog to the view
 * model.
 */
package com.caltano.platform.ui.loyalty.coupons.details

class LockedReceiptDismissAction(
    private val viewModel: CouponDetailsViewModel
) : () -> Unit {
    fun dismissLockedReceiptAction() = viewModel.onLockedReceiptSubmissionDialogDismissed()

    override fun invoke() = dismissLockedReceiptAction()
}
