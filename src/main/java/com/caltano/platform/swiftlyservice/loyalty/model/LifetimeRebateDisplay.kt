/*
 * Holds a required cashback display string plus optional cents and rebate count.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * Fields with null defaults may be missing from input when decoded.
 */
@Serializable
data class LifetimeRebateDisplay(
    val cashbackDisplay: String,
    val cashbackInCents: Int? = null,
    val rebateCount: Int? = null
)
