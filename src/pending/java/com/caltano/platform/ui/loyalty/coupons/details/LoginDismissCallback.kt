/*
 * Invoking this object tells the view model the login dialog was dismissed.
 */
package com.caltano.platform.ui.loyalty.coupons.details

class LoginDismissCallback(
    private val viewModel: CouponDetailsViewModel
) : () -> Unit {
    fun dismissLogin() {
        viewModel.onLoginDialogDismissed()
    }

    override fun invoke() = dismissLogin()
}
