/*
 * Serializable request whose only field, an email, is nullable and defaults to null.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
public data class ForgotPasswordRequest(
    val emailOpt: String? = null,
)
