/*
 * Defines a closed, serializable set of deals-list ExternalEvent values: two selection signals
 * without data and one carrying a deal id with its upcs.
 */
package com.caltano.platform.feature.deals.presentation.dealslist

import kotlinx.serialization.Serializable
import app.viewmodel.ExternalEvent

@Serializable
public sealed class DealsListExternalEvent : ExternalEvent {
    @Serializable
    public data object DidSelectViewAllDeals : DealsListExternalEvent()

    @Serializable
    public data object DidSelectCustomViewAllDeals : DealsListExternalEvent()

    @Serializable
    public data class DidSelectDeal(
        val dealId: String,
        val upcs: List<String>
    ) : DealsListExternalEvent()
}
