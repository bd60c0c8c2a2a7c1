/*
 * Models three kinds of clippable offers (Rebate, Cpg, Coupon) as variants of one sealed,
 * serializable type, so callers can handle any offer through the shared abstract properties. Each
 * variant is an immutable data class that declares every shared field itself, and Rebate and
 * Coupon add extra fields of their own. Screen state changes by building a new instance through
 * withCouponState rather than by mutating an offer.
 */
package com.caltano.platform.ui.loyalty.coupons.model

import app.coupons4.CouponState2 as CouponState
import app.coupons4.CouponTag
import com.caltano.platform.domain.loyalty.models.coupons.CouponCategory
import couponsui.CouponUiState
import kotlinx.serialization.Serializable

@Serializable
public sealed class StatefulClippableOffer {
    public abstract val id: String
    public abstract val image: String
    public abstract val thumbnail: String

    /**
     * Underlying coupon state, visible only inside this module.
     */
    internal abstract val state: CouponState

    /**
     * Public UI-facing state, kept apart from the internal state. It is the only field that
     * withCouponState replaces.
     */
    public abstract val uiState: CouponUiState
    public abstract val tag: CouponTag?
    public abstract val brand: String
    public abstract val value: String
    public abstract val description: String
    public abstract val summary: String
    public abstract val expirationDate: String
    public abstract val redeemedDate: String?
    public abstract val categories: List<CouponCategory>
    public abstract val termsAndConditions: String
    public abstract val displayValue: String
    public abstract val clippingId: String

    /**
     * The when covers all three sealed subclasses without an else branch, so a new subclass will
     * not compile until it gets a branch here. Each branch calls that variant's data-class copy,
     * which keeps every other field, including the internal state and any variant-only fields.
     * Calling this with no argument returns an instance equal to the receiver.
     */
    public fun withCouponState(uiState: CouponUiState = this.uiState): StatefulClippableOffer {
        return when (this) {
            is Rebate -> copy(uiState = uiState)
            is Coupon -> copy(uiState = uiState)
            is Cpg -> copy(uiState = uiState)
        }
    }

    /**
     * Adds two Int redemption counters to the shared fields; nothing here checks that
     * redemptionsRemaining stays within zero and maximumRedemptions.
     */
    public data class Rebate(
        override val id: String,
        override val image: String,
        override val thumbnail: String,
        override val state: CouponState,
        override val tag: CouponTag?,
        override val brand: String,
        override val value: String,
        override val description: String,
        override val summary: String,
        override val expirationDate: String,
        override val uiState: CouponUiState,
        override val categories: List<CouponCategory>,
        override val redeemedDate: String?,
        override val termsAndConditions: String,
        override val displayValue: String,
        override val clippingId: String,
        val redemptionsRemaining: Int,
        val maximumRedemptions: Int,
    ) : StatefulClippableOffer()

    /**
     * Carries only the shared fields and adds nothing of its own.
     */
    public data class Cpg(
        override val id: String,
        override val image: String,
        override val thumbnail: String,
        override val state: CouponState,
        override val tag: CouponTag?,
        override val brand: String,
        override val value: String,
        override val description: String,
        override val summary: String,
        override val expirationDate: String,
        override val uiState: CouponUiState,
        override val categories: List<CouponCategory>,
        override val redeemedDate: String?,
        override val termsAndConditions: String,
        override val displayValue: String,
        override val clippingId: String,
    ) : StatefulClippableOffer()

    /**
     * Adds a nullable expirationDateDisplayOverride, while the shared expirationDate is still
     * required.
     */
    public data class Coupon(
        override val id: String,
        override val image: String,
        override val thumbnail: String,
        override val state: CouponState,
        override val tag: CouponTag?,
        override val brand: String,
        override val value: String,
        override val description: String,
        override val summary: String,
        override val expirationDate: String,
        override val uiState: CouponUiState,
        override val categories: List<CouponCategory>,
        override val redeemedDate: String?,
        override val termsAndConditions: String,
        override val displayValue: String,
        override val clippingId: String,
        val expirationDateDisplayOverride: String?,
    ) : StatefulClippableOffer()

}
