/*
 * Wraps an optional list of basket requirements for serialization, defaulting to null.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class BasketRequirements(
    val requirements: List<com.caltano.platform.swiftlyservice.loyalty.model.BasketRequirement>? = null
)
