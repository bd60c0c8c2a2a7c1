/*
 * Outward events from the category item list screen that let a host handle navigation, sign-up and
 * ad taps; unlike AdEvent, none are marked serializable.
 */
package app.category

import app.viewmodel.ExternalEvent
import com.caltano.platform.ui.componentCore.AdActionType

sealed class CategoryItemListEvent : ExternalEvent {
    data object DidUserPressSearch : CategoryItemListEvent()
    /**
     * Carries the same three ad fields as AdEvent.DidSelectAd, so an ad tap can be passed on
     * unchanged.
     */
    data class DidClickAd(
        val adActionName: String,
        val adActionTarget: String,
        val adActionType: AdActionType,
    ) : CategoryItemListEvent()

    data object DidGoToStoreLocator : CategoryItemListEvent()
    data object DidClickSignUp : CategoryItemListEvent()
    data class DidSelectProduct(val productId: String) : CategoryItemListEvent()
    data class DidSelectSubcategory(
        val categoryId: String,
        val categoryName: String
    ) : CategoryItemListEvent()
}
