/*
 * Defines the outward events the coupon details screen can emit, as one sealed hierarchy
 * implementing ExternalEvent, so a `when` over them can be exhaustive. Every case is
 * @Serializable, so each payload field must itself be serializable. Data classes carry the values
 * a handler needs, such as ids, a URL, support message parts or offer data, while data objects
 * signal actions with no payload.
 */
package com.caltano.platform.ui.loyalty.coupons.details

import app.viewmodel.ExternalEvent
import com.caltano.platform.domain.loyalty.models.OfferData
import kotlinx.serialization.Serializable

sealed class CouponDetailsExternalEvent: ExternalEvent {
    @Serializable
    data class DidClickProduct(
        val productId: String
    ) : CouponDetailsExternalEvent()

    @Serializable
    data class DidPressCashBackButton(
        val ffCashOutMethodsEnabled: Boolean
    ) : CouponDetailsExternalEvent()

    /**
     * categoryId is nullable, so this event can be sent without a category.
     */
    @Serializable
    data class DidPressCategoryButton(
        val categoryId: String?
    ) : CouponDetailsExternalEvent()

    @Serializable
    data class DidPressTermsAndConditionsUrl(
        val url: String
    ) : CouponDetailsExternalEvent()

    @Serializable
    data object DidClickSignIn : CouponDetailsExternalEvent()
    @Serializable
    data object DidClickSignUp : CouponDetailsExternalEvent()

    @Serializable
    data object DidPressStoreSelector : CouponDetailsExternalEvent()

    @Serializable
    data object DidPressScanButton : CouponDetailsExternalEvent()

    @Serializable
    data object RebateDetailsAuthorizationRequired : CouponDetailsExternalEvent()

    /**
     * The three fields give the address, subject and body of a support message as separate
     * strings.
     */
    @Serializable
    data class RebateDetailsDidPressContactSupport(
        val email: String,
        val subject: String,
        val body: String
    ) : CouponDetailsExternalEvent()

    @Serializable
    data class RebateDetailsDidPressBraleVo(
        var offerData: OfferData
    ) : CouponDetailsExternalEvent()

    @Serializable
    data class DidPressRebateDetailsContactSupportFileClaim(
        val offerId: String
    ) : CouponDetailsExternalEvent()
}
