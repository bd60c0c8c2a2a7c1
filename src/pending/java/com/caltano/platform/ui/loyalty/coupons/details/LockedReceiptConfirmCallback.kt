/*
 * Function object whose invocation tells the view model the locked-receipt submission dialog was
 * confirmed.
 */
package com.caltano.platform.ui.loyalty.coupons.details

class LockedReceiptConfirmCallback(
    private val viewModel: CouponDetailsViewModel
) : () -> Unit {
    fun confirmLockedReceipt() = viewModel.onLockedReceiptSubmissionDialogConfirmed()

    override fun invoke() = confirmLockedReceipt()
}
