package app.search

import app.viewmodel.ExternalEvent
import com.caltano.platform.ui.componentCore.AdActionType

/**
 * Outputs sent to the parent screen. Analytics events from the product search child are translated
 * into these.
 */
sealed class SearchScreenEvent : ExternalEvent {

    /**
     * User selected an ad
     */
    data class DidSelectAd(
        val adActionName: String,
        val adActionTarget: String,
        val adActionType: AdActionType
    ) : SearchScreenEvent()

    /**
     * User went to store locator.
     */
    data object DidGoToStoreLocator : SearchScreenEvent()

    /**
     * User clicked on the sign up button.
     */
    data object DidClickSignUp : SearchScreenEvent()

    /**
     * User clicked on a search result.
     */
    data class DidClickProduct(val productId: String) : SearchScreenEvent()
}
