/*
 * Coupon-list clicks, published as external events; the sealed hierarchy lets a when over them be
 * exhaustive without an else branch.
 */
package com.caltano.platform.ui.loyalty.coupons

import app.util.ListOfPairs
import app.viewmodel.ExternalEvent

sealed class CouponsListEvent : ExternalEvent {
    data class DidClickViewAllCoupons(
        val dataFetchParam: CouponsAndRebatesListDataFetchMode?,
        val headlineTitle: String?,
    ) : CouponsListEvent()

    data class DidClickViewAllRebates(
        val dataFetchParam: CouponsAndRebatesListDataFetchMode?,
        val headlineTitle: String?,
    ) : CouponsListEvent()

    /**
     * Unlike DidClickCoupon, screenAttributes here may be null, so handlers must cope with its
     * absence.
     */
    data class DidClickRebate(
        val rebateId: String,
        val screenAttributes: ListOfPairs<String, String>?,
    ) : CouponsListEvent()

    data class DidClickCoupon(
        val couponId: String,
        val screenAttributes: ListOfPairs<String, String>,
    ) : CouponsListEvent()

    /**
     * Actions without a payload are single data object instances with a readable toString.
     */
    data object DidClickSignUp : CouponsListEvent()

    data object DidClickSignIn : CouponsListEvent()

    data object DidPressSelectStore : CouponsListEvent()

    data object DidClickEmptyStateButton : CouponsListEvent()
}
