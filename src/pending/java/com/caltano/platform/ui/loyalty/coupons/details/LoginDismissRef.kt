/*
 * When invoked, it reports a login dialog dismissal to the view model.
 */
package com.caltano.platform.ui.loyalty.coupons.details

class LoginDismissRef(
    private val viewModel: CouponDetailsViewModel
) : () -> Unit {
    fun dismissLoginRef() = viewModel.onLoginDialogDismissed()

    override fun invoke() = dismissLoginRef()
}
