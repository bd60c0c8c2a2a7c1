package com.caltano.platform.framework.reactnative.intent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class KmpIntent {

    @Serializable
    data class OnCouponRedemption(val itemUpc: String?) : KmpIntent()

    @Serializable
    data class OnAddItemToList(val upc: String?) : KmpIntent()

    @Serializable
    @SerialName("OnContainerListClipClicked")
    data class OnContainerListClipClicked(val rebateId: String) : KmpIntent()

    @Serializable
    data class OnContainerListTabSelected(val containerId: String) : KmpIntent()

    @Serializable
    @SerialName("OnContainerListCouponSelected")
    data class OnContainerListCouponSelected(val rebateId: String) : KmpIntent()

    /**
     * Data objects carry no fields, so only the discriminator is encoded.
     */
    @Serializable
    data object OnContainerListClipFailedReloadClicked : KmpIntent()

    @Serializable
    data object OnContainerListClipFailedContinueClicked : KmpIntent()

    @Serializable
    data class OnCouponItemCardApplyClicked(val rebateId: String) : KmpIntent()

    @Serializable
    data class OnCouponItemCardRemoveClicked(val rebateId: String) : KmpIntent()

    @Serializable
    data class OnCouponItemCardViewDetailsClicked(val rebateId: String) : KmpIntent()

    @Serializable
    data class OnFrontSectionItemAction(val actionValue: String) : KmpIntent()

    @Serializable
    @SerialName("OnCouponClippedDialogDismissed")
    data object OnCouponClippedDialogDismissed : KmpIntent()

    @Serializable
    @SerialName("OnCommentFieldUpdated")
    data class OnCommentFieldUpdated(val comment: String) : KmpIntent()

    @Serializable
    @SerialName("OnCpgOfferClicked")
    data class OnCpgOfferClicked(val offerId: String) : KmpIntent()

}
