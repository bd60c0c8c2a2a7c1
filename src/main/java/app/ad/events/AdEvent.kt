/*
 * Closed set of ad lifecycle events sent outward as ExternalEvent: load success, selection with
 * its action details, and completion, each marked serializable.
 */
package app.ad.events

import kotlinx.serialization.Serializable
import app.viewmodel.ExternalEvent
import com.caltano.platform.ui.componentCore.AdActionType

sealed class AdEvent : ExternalEvent {
    @Serializable
    data object DidAdLoadSuccess : AdEvent()
    @Serializable
    data class DidSelectAd(
        val adActionName: String,
        val adActionTarget: String,
        val adActionType: AdActionType,
    ) : AdEvent()

    @Serializable
    data object DidCompleteAd : AdEvent()
}
