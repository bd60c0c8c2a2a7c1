/*
 * Defines the closed set of user actions the coupon category screen emits as external events.
 * These are opening search, going to the store locator, choosing a category by its id, and
 * selecting an ad by name, target and type. Because the class is sealed, a `when` over these
 * actions can be exhaustive.
 */
package app.coupons.categories

import app.viewmodel.ExternalEvent
import com.caltano.platform.ui.componentCore.AdActionType

sealed class CouponsCategoryAction : ExternalEvent {

    data object DidClickSearch : CouponsCategoryAction() {
        override fun toString(): String {
            return "DidClickSearch"
        }
    }

    data object DidGoToStoreLocator : CouponsCategoryAction() {
        override fun toString(): String {
            return "DidGoToStoreLocator"
        }
    }

    data class DidClickCouponCategory(
        val categoryId: String,
    ) : CouponsCategoryAction() {
        override fun toString(): String {
            return  "DidClickCouponCategory(categoryId=$categoryId)"
        }
    }

    /**
     * Carries the ad's action fields as given, leaving any handling of the type to whoever
     * receives the event.
     */
    data class DidSelectAd(
        val adActionName: String,
        val adActionTarget: String,
        val adActionType: AdActionType,
    ) : CouponsCategoryAction() {
        override fun toString(): String {
            return  "DidSelectAd(adActionName=$adActionName, adActionTarget=$adActionTarget, adActionType=$adActionType)"
        }
    }
}
