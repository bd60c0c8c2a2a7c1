package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * Basket requirement
 *
 * @property upcs list of upcs
 * @property count count to the bonus
 */
@Serializable
public data class BasketRequirement(
    public val upcs: List<String>,
    public val count: Int? = null,
)
