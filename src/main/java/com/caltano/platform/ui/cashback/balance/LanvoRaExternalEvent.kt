/*
 * Closed set of serializable external events the screen emits, one parameterless object per click.
 */
package com.caltano.platform.ui.cashback.balance

import app.viewmodel.ExternalEvent
import kotlinx.serialization.Serializable

@Serializable
public sealed class LanvoRaExternalEvent : ExternalEvent {

    @Serializable
    public data object DidClickAddPaypalEmail : LanvoRaExternalEvent()

    @Serializable
    public data object DidClickFindMoreDeals : LanvoRaExternalEvent()

    @Serializable
    public data object DidClickCashout : LanvoRaExternalEvent()
}
