/*
 * Defines the messaging backend choices as a serializable sealed class with four singleton cases,
 * so code compares and matches them by identity.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
sealed class MessagingBackend {

    @Serializable
    data object Airship : MessagingBackend()

    @Serializable
    data object OneSignal : MessagingBackend()

    @Serializable
    data object Bloomreach : MessagingBackend()

    @Serializable
    data object None : MessagingBackend()
}
