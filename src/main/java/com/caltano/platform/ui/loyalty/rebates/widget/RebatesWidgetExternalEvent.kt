/*
 * Declares the events the rebates widget reports outward as a sealed, kotlinx-serializable
 * ExternalEvent hierarchy. When serialized, each subtype's SerialName, not its class name, is
 * written as the type discriminator.
 */
package com.caltano.platform.ui.loyalty.rebates.widget

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.viewmodel.ExternalEvent

@Serializable
sealed class RebatesWidgetExternalEvent : ExternalEvent {
    @Serializable
    @SerialName("RebateWidgetAuthorizationRequired")
    data object AuthorizationRequired : RebatesWidgetExternalEvent()

    /**
     * This is the only event that carries data, and its rebateId is serialized with the
     * discriminator.
     */
    @Serializable
    @SerialName("DidClickWidgetRebate")
    data class DidClickWidgetRebate(val rebateId: String) : RebatesWidgetExternalEvent()

    @Serializable
    @SerialName("RebateWidgetDidSelectCustomViewAll")
    data object DidSelectCustomViewAll : RebatesWidgetExternalEvent()

    @Serializable
    @SerialName("DidClickViewAllRebates")
    data object DidClickViewAllRebates : RebatesWidgetExternalEvent()

    @Serializable
    @SerialName("DidClickLanvoRaStatus")
    data object DidClickLanvoRaStatus : RebatesWidgetExternalEvent()

    /**
     * The serial name differs from the class name, so the wire form stays
     * DidClickCashbackBalanceStatusV2.
     */
    @Serializable
    @SerialName("DidClickCashbackBalanceStatusV2")
    data object DidClickLanvoRaStatusV2 : RebatesWidgetExternalEvent()
}
