/*
 * Defines the closed set of user actions the coupon list screen can send as ViewModelAction
 * values, and because the class is sealed a when over CouponListEvent can be exhaustive. Events
 * with a payload are plain classes with hand-written equals, hashCode and toString that compare by
 * their fields, so two events with the same ids are equal. Events without a payload are singletons
 * whose equality is identity or a type match.
 */
package com.caltano.platform.ui.loyalty.coupons

import app.viewmodel.ViewModelAction

internal sealed class CouponListEvent : ViewModelAction {
    /**
     * categoryId may be null, in which case two null-id events are equal and hashCode falls back
     * to 0.
     */
    class SelectedCategoryChanged(val categoryId: String?) : CouponListEvent() {
        override fun equals(other: Any?): Boolean =
            this === other || (other is SelectedCategoryChanged && categoryId == other.categoryId)

        override fun hashCode(): Int = categoryId?.hashCode() ?: 0

        /**
         * toString prefixes the name with On, so logs read OnSelectedCategoryChanged rather than
         * the class name, and every event below follows the same pattern.
         */
        override fun toString(): String = "OnSelectedCategoryChanged(categoryId=$categoryId)"
    }

    class CouponClicked(val couponId: String) : CouponListEvent() {
        override fun equals(other: Any?): Boolean =
            this === other || (other is CouponClicked && couponId == other.couponId)

        override fun hashCode(): Int = couponId.hashCode()

        override fun toString(): String = "OnCouponClicked(couponId=$couponId)"
    }

    /**
     * Carries the same field as CouponClicked but is a separate type, so the two never compare
     * equal even for one coupon id.
     */
    class ClipCouponClicked(val couponId: String) : CouponListEvent() {
        override fun equals(other: Any?): Boolean =
            this === other || (other is ClipCouponClicked && couponId == other.couponId)

        override fun hashCode(): Int = couponId.hashCode()

        override fun toString(): String = "OnClipCouponClicked(couponId=$couponId)"
    }

    /**
     * Both fields must match for equality, so a visible and a hidden event for the same coupon are
     * different values.
     */
    class ViewEvent(
        val couponId: String,
        val isVisible: Boolean,
    ) : CouponListEvent() {
        override fun equals(other: Any?): Boolean =
            this === other ||
                (other is ViewEvent && couponId == other.couponId && isVisible == other.isVisible)

        /**
         * Mixes the two field hashes with the factor 31, so (id, true) and (id, false) usually
         * hash apart while equal events always hash alike.
         */
        override fun hashCode(): Int = couponId.hashCode() * 31 + isVisible.hashCode()

        override fun toString(): String = "OnViewEvent(couponId=$couponId, isVisible=$isVisible)"
    }

    /**
     * Equality holds only for this object or another OrderingClicked, and the fixed hash constant
     * keeps equal values hashing alike.
     */
    object OrderingClicked : CouponListEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is OrderingClicked

        override fun hashCode(): Int = -1518015446

        override fun toString(): String = "OnOrderingClicked"
    }

    /**
     * Unlike OrderingClicked, this carries an id, and two of these are equal only when the ids
     * match.
     */
    class RefineSheetOrderingClicked(val id: String) : CouponListEvent() {
        override fun equals(other: Any?): Boolean =
            this === other || (other is RefineSheetOrderingClicked && id == other.id)

        override fun hashCode(): Int = id.hashCode()

        override fun toString(): String = "OnRefineSheetOrderingClicked(id=$id)"
    }

    object RefineSheetDismissed : CouponListEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is RefineSheetDismissed

        override fun hashCode(): Int = 338767808

        override fun toString(): String = "OnRefineSheetDismissed"
    }

    object RefineSheetApplyClicked : CouponListEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is RefineSheetApplyClicked

        override fun hashCode(): Int = -652331422

        override fun toString(): String = "OnRefineSheetApplyClicked"
    }

    object LogInDialogDismissed : CouponListEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is LogInDialogDismissed

        override fun hashCode(): Int = 1269125985

        override fun toString(): String = "OnLogInDialogDismissed"
    }

    object SignUpDialogActionClicked : CouponListEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is SignUpDialogActionClicked

        override fun hashCode(): Int = 1024720904

        override fun toString(): String = "OnSignUpDialogActionClicked"
    }

    object SignInDialogActionClicked : CouponListEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is SignInDialogActionClicked

        override fun hashCode(): Int = -693841602

        override fun toString(): String = "OnSignInDialogActionClicked"
    }

    object ViewAllClicked : CouponListEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is ViewAllClicked

        override fun hashCode(): Int = -1567831948

        override fun toString(): String = "OnViewAllClicked"
    }

    /**
     * Follows the same singleton equality and fixed-hash rule as the other payload-free objects
     * above.
     */
    object EmptyStateButtonClicked : CouponListEvent() {
        override fun equals(other: Any?): Boolean = this === other || other is EmptyStateButtonClicked

        override fun hashCode(): Int = -1562352344

        override fun toString(): String = "OnEmptyStateButtonClicked"
    }
}
