package com.caltano.platform.framework.reactnative.intent

import kotlinx.serialization.Serializable

// Nested intent types for challenge, claim and coupon actions, each a serializable
// data class or data object.
@Serializable
public sealed class KmpIntent {

    /**
     * Each subclass is encoded under its fully qualified class name, so renaming or moving one
     * changes its serialized form.
     */
    @Serializable
    public data object OnClippedCouponsSelected : KmpIntent()

    @Serializable
    public data class OnChallengeCardVisible(val challengeId: String) : KmpIntent()

    @Serializable
    public data class OnChallengeClicked(val challengeId: String) : KmpIntent()

    @Serializable
    public data object OnChallengeDetailsPhoneDialogClosePressed : KmpIntent()

    /**
     * The phone number is passed through as given, and nothing here checks its format.
     */
    @Serializable
    public data class OnChallengeDetailsPhoneDialogCtaPressed(val phoneNumber: String) : KmpIntent()

    @Serializable
    public data object OnClaimConfirmationDialogProceedClicked : KmpIntent()

    @Serializable
    public data object OnClaimConfirmationDialogCancelClicked : KmpIntent()
}
