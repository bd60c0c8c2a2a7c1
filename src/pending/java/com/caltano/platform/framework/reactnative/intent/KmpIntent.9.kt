package com.caltano.platform.framework.reactnative.intent

import kotlinx.serialization.Serializable

@Serializable
sealed class KmpIntent {
    @Serializable
    data class OnPictureCaptured(
        val fileName: String,
        val width: Int,
        val height: Int
    ) : KmpIntent()

    @Serializable
    data class OnPhoneNumberDialogCtaPressed(val phoneNumber: String) : KmpIntent()

    @Serializable
    data object OnPhoneNumberDialogDismissed : KmpIntent()

    @Serializable
    data class OnPointsBalancePress(val id: Int) : KmpIntent()
}
