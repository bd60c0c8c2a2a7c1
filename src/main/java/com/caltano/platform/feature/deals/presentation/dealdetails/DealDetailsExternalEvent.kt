/*
 * Events the deal details screen emits outward: a chosen product id, a need for authorization, and
 * a scan button press.
 */
package com.caltano.platform.feature.deals.presentation.dealdetails

import app.viewmodel.ExternalEvent
import kotlinx.serialization.Serializable

/**
 * Being sealed, a when over these events can cover all three cases without an else branch.
 */
sealed class DealDetailsExternalEvent: ExternalEvent {

    data class ProductSelected(val productId: String) : DealDetailsExternalEvent()

    @Serializable
    data object DealDetailsAuthorizationRequired : DealDetailsExternalEvent()

    @Serializable
    data object DealDetailsDidPressScanButton : DealDetailsExternalEvent()
}
