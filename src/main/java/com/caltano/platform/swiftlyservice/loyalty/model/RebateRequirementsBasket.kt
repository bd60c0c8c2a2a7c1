package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * The basket requirements, if any, for a Rebate to be used.
 *
 * @property requirements Requirement list.
 */
@Serializable
public data class RebateRequirementsBasket(
    public val requirements: List<BasketRequirement>? = null,
)
