/*
 * Serializable sealed events the screen sends outward, with two stateless data objects for the
 * cashback status clicks.
 */
package com.caltano.platform.ui.cashback.balancestatus

import app.viewmodel.ExternalEvent
import kotlinx.serialization.Serializable

@Serializable
public sealed class LanvoRaStatusExternalEvent : ExternalEvent {
    /**
     * Data objects carry no fields, so each event is a single instance.
     */
    @Serializable
    public data object DidClickCashbackStatus : LanvoRaStatusExternalEvent()

    @Serializable
    public data object DidClickCashbackStatusV2 : LanvoRaStatusExternalEvent()
}
