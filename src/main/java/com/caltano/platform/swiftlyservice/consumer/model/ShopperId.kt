/*
 * Serializable shopper identity; decoding needs only firebaseId, the other two default to null.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
data class ShopperId(
    val firebaseId: String,
    val anonymous: Boolean? = null,
    val id: String? = null
)
