/*
 * Invoking this function object reports to the view model that the locked-receipt dialog was
 * dismissed.
 */
package com.caltano.platform.ui.loyalty.coupons.details

class LockedReceiptDismissCallback(
    private val viewModel: CouponDetailsViewModel
) : () -> Unit {
    fun dismissLockedReceipt() = viewModel.onLockedReceiptSubmissionDialogDismissed()

    override fun invoke() = dismissLockedReceipt()
}
