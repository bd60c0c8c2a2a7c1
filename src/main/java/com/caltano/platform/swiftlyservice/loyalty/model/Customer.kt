/*
 * A serializable customer reference that holds nothing but a string id.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class Customer(
    val id: String
)
