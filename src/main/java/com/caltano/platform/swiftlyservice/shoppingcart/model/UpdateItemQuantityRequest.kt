/*
 * Serializable body with a "selected" string defaulting to "1"; @Required makes decoding fail when
 * the key is absent.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateItemQuantityRequest(
    @SerialName(value = "selected") @Required val selected: String = "1"
)
