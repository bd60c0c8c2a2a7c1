/*
 * Sealed set of external events for this screen, currently one event carrying the selected store's
 * id, so a `when` over it can be exhaustive.
 */
package com.caltano.platform.ui.loyalty.rewards.details

import app.viewmodel.ExternalEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class RewardDetailsCompositeExternalEvent : ExternalEvent {
    @Serializable
    @SerialName("DidSelectNearbyStore")
    data class DidSelectNearbyStore(val storeId: String) : RewardDetailsCompositeExternalEvent()
}
