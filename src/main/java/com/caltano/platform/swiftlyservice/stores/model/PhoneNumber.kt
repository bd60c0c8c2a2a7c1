/*
 * Serializable phone number paired with a free-text description.
 */
package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

@Serializable
data class PhoneNumber(val value: String, val description: String)
