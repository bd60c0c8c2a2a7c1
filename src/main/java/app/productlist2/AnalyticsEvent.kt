/*
 * Sealed set of analytics events sent out as external events, so an exhaustive when over them must
 * handle all four cases.
 */
package app.productlist2

import app.viewmodel.ExternalEvent
import com.caltano.platform.ui.componentCore.AdActionType

sealed class AnalyticsEvent : ExternalEvent {

    data object DidGoToStoreLocator : AnalyticsEvent()

    data object DidClickSignUp : AnalyticsEvent()

    /**
     * Carries only the pressed product's id.
     */
    data class DidPressProduct(
        val productId: String
    ) : AnalyticsEvent()

    data class DidClickAd(
        val adActionName: String,
        val adActionTarget: String,
        val adActionType: AdActionType
    ) : AnalyticsEvent()
}
