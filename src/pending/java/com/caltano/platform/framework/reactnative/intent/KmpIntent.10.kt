package com.caltano.platform.framework.reactnative.intent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Rebate intents as serializable data classes, and an object intent with its equality and text.
@Serializable
sealed class KmpIntent {
    /**
     * SerialName fixes the wire discriminator: classes can be renamed, but changing the string
     * breaks decoding of sent intents.
     */
    @Serializable
    @SerialName("OnRebateListClipClicked")
    data class OnRebateListClipClicked(val rebateId: String) : KmpIntent()

    @Serializable
    @SerialName("OnRebateDetailsClipClicked")
    data class OnRebateDetailsClipClicked(val couponId: String) : KmpIntent()

    @Serializable
    @SerialName("OnRebateCardVisible")
    data class OnRebateCardVisible(val rebateId: String) : KmpIntent()

    /**
     * A data object has no fields, so it encodes as the discriminator alone.
     */
    @Serializable
    @SerialName("OnRebatesViewAllClicked")
    data object OnRebatesViewAllClicked : KmpIntent()

    @Serializable
    @SerialName("OnRebateListCouponSelected")
    data class OnRebateListCouponSelected(val rebateId: String) : KmpIntent()
}
