/*
 * Function object forwarding a login dialog dismissal to the view model.
 */
package com.caltano.platform.ui.loyalty.coupons.details

class LoginDismissHandler(
    private val viewModel: CouponDetailsViewModel
) : () -> Unit {
    fun dismissLoginHandler() = viewModel.onLoginDialogDismissed()

    override fun invoke() = dismissLoginHandler()
}
