/*
 * Serializable external events emitted by the cash-out methods screen. Its single event, a click
 * on find-more-deals, serializes under a prefixed name.
 */
package com.caltano.platform.ui.cashback.cashoutmethods

import app.viewmodel.ExternalEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class CashOutMethodsExternalEvent : ExternalEvent {
    @Serializable
    @SerialName("CashOutDidClickFindMoreDeals")
    public data object DidClickFindMoreDeals : CashOutMethodsExternalEvent()
}
