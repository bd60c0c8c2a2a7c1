package com.caltano.platform.framework.reactnative.intent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName is the type discriminator in the encoded form, so changing one breaks payloads
 * using the old name; renaming a Kotlin class alone does not.
 */
@Serializable
sealed class KmpIntent {

    /**
     * Data objects carry no fields, so only the discriminator is encoded.
     */
    @Serializable @SerialName("OnFileClaimRowClicked") data object OnFileClaimRowClicked : KmpIntent()
    @Serializable @SerialName("OnEmailFieldUpdated") data class OnEmailFieldUpdated(val email: String) : KmpIntent()

    @Serializable @SerialName("OnHistoryRowClicked") data class OnHistoryRowClicked(val id: String) : KmpIntent()

    @Serializable @SerialName("OnEditPaypalEmailClicked") data object OnEditPaypalEmailClicked : KmpIntent()
    @Serializable @SerialName("OnGalleryPressed") data object OnGalleryPressed : KmpIntent()
    @Serializable @SerialName("OnHelpPress") data object OnHelpPress : KmpIntent()
    @Serializable @SerialName("OnFlashLightClicked") data object OnFlashLightClicked : KmpIntent()
    @Serializable @SerialName("OnFindMoreDealsClicked") data object OnFindMoreDealsClicked : KmpIntent()
    @Serializable @SerialName("OnKeyTilePhoneDialogClosePressed") data object OnKeyTilePhoneDialogClosePressed : KmpIntent()
}
