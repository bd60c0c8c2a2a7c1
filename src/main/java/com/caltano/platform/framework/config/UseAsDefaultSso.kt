/*
 * Closed, serializable set of default single sign-on choices, parsed from raw config strings.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
sealed class UseAsDefaultSso {
    @Serializable
    data object Google : UseAsDefaultSso()

    @Serializable
    data object Oidc : UseAsDefaultSso()

    @Serializable
    data object None : UseAsDefaultSso()

    companion object {
        /**
         * Exact, case-sensitive match, so any other input, such as "Google", falls back to None.
         */
        fun fromString(value: String): UseAsDefaultSso {
            return when (value) {
                "google" -> Google
                "oidc" -> Oidc
                else -> None
            }
        }
    }
}
