package com.caltano.platform.framework.reactnative.intent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each subclass's SerialName is the type discriminator a sender must match, so renaming a Kotlin
 * class leaves decoding intact, but changing a SerialName breaks intents sent under the old name.
 */
@Serializable
sealed class KmpIntent {
    @Serializable @SerialName("OnBackPressed") data object OnBackPressed : KmpIntent()

    @Serializable @SerialName("OnAddPaypalAlertClicked") data object OnAddPaypalAlertClicked : KmpIntent()

    @Serializable @SerialName("OnAddPaypalDialogDismissed") data object OnAddPaypalDialogDismissed : KmpIntent()

    @Serializable @SerialName("OnAddPaypalDialogConfirmed") data object OnAddPaypalDialogConfirmed : KmpIntent()

    @Serializable @SerialName("OnAnimationLoaded") data object OnAnimationLoaded : KmpIntent()

    @Serializable @SerialName("OnAnimationEnd") data object OnAnimationEnd : KmpIntent()

    @Serializable
    @SerialName("DidUpdateCoordinates")
    data class DidUpdateCoordinates(
        val latitude: Double,
        val longitude: Double,
    ) : KmpIntent()

    @Serializable
    @SerialName("OnActivitySectionRowPressed")
    data class OnActivitySectionRowPressed(val transactionId: String) : KmpIntent()

}
