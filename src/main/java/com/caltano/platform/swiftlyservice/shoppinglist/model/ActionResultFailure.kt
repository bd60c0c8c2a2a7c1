/*
 * Serializable failure detail that pairs a required code with a required message.
 */
package com.caltano.platform.swiftlyservice.shoppinglist.model

import kotlinx.serialization.Serializable

@Serializable
public data class ActionResultFailure(
    val failureCode: String,
    val failureMessage: String,
)
