/*
 * Serializable closed set of notification events, each carrying an event name; only the success
 * and error variants also carry a braleVoId.
 */
package com.caltano.platform.feature.bralevo.presentation.upload

import kotlinx.serialization.Serializable

/**
 * Being sealed lets kotlinx.serialization encode any variant polymorphically, tagging it with a
 * discriminator.
 */
@Serializable
sealed class NotificationEvent {
    abstract val eventName: String

    @Serializable
    data class PhotoSubmitted(
        override val eventName: String,
    ) : NotificationEvent()

    @Serializable
    data class PhotoSuccess(
        override val eventName: String,
        val braleVoId: String,
    ) : NotificationEvent()

    @Serializable
    data class PhotoError(
        override val eventName: String,
        val braleVoId: String,
    ) : NotificationEvent()
}
