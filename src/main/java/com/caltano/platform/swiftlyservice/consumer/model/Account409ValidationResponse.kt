/*
 * Serializable holder for the set of conflicting attribute names.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
data class Account409ValidationResponse (
    val conflictingAttributes: Set<String>
)
