/*
 * Sealed set of events the coupons list sends outward as an ExternalEvent, so handlers can match
 * every case. Only the two click events with data are marked serializable; the sign-up, sign-in,
 * empty-state and store-selection objects carry no data.
 */
package com.caltano.platform.ui.loyalty.coupons

import app.util.ListOfPairs
import app.util.ListOfPairsFactory
import app.viewmodel.ExternalEvent
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CouponsListExternalEvent : ExternalEvent {
    /**
     * Serialized under the name DidClickCouponOrRebate whatever the class is called;
     * screenAttributes defaults to an empty ListOfPairs and needs a contextual serializer.
     */
    @Serializable
    @SerialName("DidClickCouponOrRebate")
    data class DidClickCoupon(
        val couponId: String,
        val couponIndex: Int,
        val couponTitle: String,
        val screenAttributes: @Contextual ListOfPairs<String, String> = ListOfPairsFactory.createEmpty(),
    ) : CouponsListExternalEvent()

    @Serializable
    @SerialName("DidClickViewAllCoupons")
    data class DidClickViewAll(val dataFetchParam: CouponsListDataFetchMode?, val headlineTitle: String?) :
        CouponsListExternalEvent()

    data object DidClickSignUp : CouponsListExternalEvent()

    data object DidClickSignIn : CouponsListExternalEvent()

    data object DidClickEmptyStateButton : CouponsListExternalEvent()

    data object DidPressSelectStore : CouponsListExternalEvent()
}
