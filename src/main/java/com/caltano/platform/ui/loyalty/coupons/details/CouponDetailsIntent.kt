package com.caltano.platform.ui.loyalty.coupons.details

/** What JS asks of the coupon details screen (CouponDetailsIntentHandler); the view model turns each into its action. */
sealed class CouponDetailsIntent {
    data object OnRebateDetailsClipClicked : CouponDetailsIntent()
    data object OnTermsAndConditionsLinkClicked : CouponDetailsIntent()
    data object OnLockedReceiptSubmissionDialogDismissed : CouponDetailsIntent()
    data object OnLoginModalCancelPressed : CouponDetailsIntent()
    data object OnLoginModalConfirmationPress : CouponDetailsIntent()
    data object OnSupportEmailClicked : CouponDetailsIntent()
    data object OnCouponClippedDialogDismissed : CouponDetailsIntent()
}
