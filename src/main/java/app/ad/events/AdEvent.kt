package app.ad.events

import app.viewmodel.ExternalEvent
import com.caltano.platform.ui.componentCore.AdActionType

sealed class AdEvent : ExternalEvent {
    data object DidAdLoadSuccess : AdEvent()
    /**
     * Raised when an ad is selected; fields match CategoryItemListEvent.DidClickAd.
     */
    data class DidSelectAd(
        val adActionName: String,
        val adActionTarget: String,
        val adActionType: AdActionType,
    ) : AdEvent()

    data object DidCompleteAd : AdEvent()
}
