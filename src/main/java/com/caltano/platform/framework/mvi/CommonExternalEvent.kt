package com.caltano.platform.framework.mvi

import app.viewmodel.ExternalEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * External event representing something that happened in an MVI screen that could be relevant to
 * some ancestor of that MVI screen that might not know about that MVI screen specifically.
 */
public sealed class CommonExternalEvent : ExternalEvent {
    /**
     * The user pressed back on an MVI screen
     *
     * @param screenId id of the MVI screen, or null.
     */
    @Serializable
    @SerialName("DidPressBack")
    public data class DidPressBack(val screenId: String? = null) : CommonExternalEvent()
}
