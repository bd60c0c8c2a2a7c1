/*
 * Defines the events the rebates list composite sends outward as ExternalEvent values. Each case
 * in this sealed serializable hierarchy is encoded with its SerialName string as the type
 * discriminator, so a receiver can match on it exhaustively and decode it back.
 */
package com.caltano.platform.ui.loyalty.rebates.composite

import app.viewmodel.ExternalEvent
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
sealed class RebatesListCompositeExternalEvent : ExternalEvent {

    /**
     * This is the only event that carries a payload, the rebateId; the others are data objects
     * with no fields.
     */
    @Serializable
    @SerialName("RebateListCompositeDidClickRebate")
    data class DidClickRebate(
        val rebateId: String
    ) : RebatesListCompositeExternalEvent()

    @Serializable
    @SerialName("RebateListCompositeDidClickLanvoRaStatus")
    data object DidClickLanvoRaStatus : RebatesListCompositeExternalEvent()

    /**
     * The serialized name differs from the class name, and only the SerialName string appears in
     * encoded data, so changing that string alters the wire form.
     */
    @Serializable
    @SerialName("RebateListCompositeDidClickCashbackBalanceStatusV2")
    data object DidClickLanvoRaStatusV2 : RebatesListCompositeExternalEvent()

    @Serializable
    @SerialName("RebateListCompositeAuthorizationRequired")
    data object RebateListCompositeAuthorizationRequired : RebatesListCompositeExternalEvent()

    @Serializable
    @SerialName("DidSelectClippedCoupons")
    data object DidSelectClippedCoupons : RebatesListCompositeExternalEvent()

    @Serializable
    @SerialName("DidSelectRedeemedCoupons")
    data object DidSelectRedeemedCoupons : RebatesListCompositeExternalEvent()
}
