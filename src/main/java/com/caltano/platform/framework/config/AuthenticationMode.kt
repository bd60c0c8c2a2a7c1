/*
 * Serializable sealed setting with two data-free singleton cases, Bridged and Authoritative.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
sealed class AuthenticationMode {
    @Serializable
    data object Bridged : AuthenticationMode()

    @Serializable
    data object Authoritative : AuthenticationMode()

    companion object
}
