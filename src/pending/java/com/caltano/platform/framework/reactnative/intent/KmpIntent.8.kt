package com.caltano.platform.framework.reactnative.intent

import kotlinx.serialization.Serializable

// Serializable sealed base of the React Native intents.
@Serializable
sealed class KmpIntent {
    @Serializable
    data object OnPermissionRequest : KmpIntent()

    @Serializable
    data class OnPhoneFieldUpdated(
        val phone: String,
    ) : KmpIntent()

    @Serializable
    data class OnNearbyStorePressed(
        val storeId: String,
    ) : KmpIntent()

    @Serializable
    data class OnPhoneModalCtaPressed(
        val phoneNumber: String,
    ) : KmpIntent()

    @Serializable
    data object OnPhoneModalClosed : KmpIntent()
}
