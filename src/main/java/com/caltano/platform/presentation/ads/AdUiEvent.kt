/*
 * Events sent out to the host when an ad is selected or has completed, carrying the chosen
 * action's name, target and type.
 */
package com.caltano.platform.presentation.ads

import app.viewmodel.ExternalEvent
import com.caltano.platform.ui.componentCore.AdActionType

sealed class AdUiEvent: ExternalEvent {
    data class DidSelectAd(
        val adActionName: String,
        val adActionTarget: String,
        val adActionType: AdActionType
    ) : AdUiEvent()

    data object DidCompleteAd : AdUiEvent()
}
