/*
 * Function object that reports a dismissed login dialog to the view model.
 */
package com.caltano.platform.ui.loyalty.coupons.details

class LoginDismissAction(
    private val viewModel: CouponDetailsViewModel
) : () -> Unit {
    fun dismissLoginAction() = viewModel.onLoginDialogDismissed()

    override fun invoke() = dismissLoginAction()
}
