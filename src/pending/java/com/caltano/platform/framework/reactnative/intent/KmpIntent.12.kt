package com.caltano.platform.framework.reactnative.intent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable sealed class family for KMP->RN intent content.
 */
@Serializable
sealed class KmpIntent {

    /**
     * The SerialName value, not the class name, becomes the type discriminator, so renaming the
     * class keeps the wire format but editing the string does not.
     */
    @Serializable @SerialName("OnSupportEmailClicked") data object OnSupportEmailClicked : KmpIntent()

    /**
     * Property names become serialized field keys.
     */
    @Serializable @SerialName("OnStoreIdChanged") data class OnStoreIdChanged(val storeId: String) : KmpIntent()

    @Serializable @SerialName("OnSubmitPressed") data object OnSubmitPressed : KmpIntent()

    @Serializable @SerialName("OnStoreAddressFieldUpdated") data class OnStoreAddressFieldUpdated(val address: String) : KmpIntent()

    @Serializable @SerialName("OnSheetDismiss") data object OnSheetDismiss : KmpIntent()

    @Serializable @SerialName("OnSystemPreferenceRequest") data object OnSystemPreferenceRequest : KmpIntent()

    @Serializable @SerialName("OnSelectionRowPress") data class OnSelectionRowPress(val rowId: String) : KmpIntent()
}
