/*
 * Holds switches for four product flag icons; each defaults to true, so keys missing from decoded
 * input come out enabled.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class FlagIconConfiguration(
    val productSaleFlagIconEnabled: Boolean = true,
    val productLoyaltyFlagIconEnabled: Boolean = true,
    val productCurrencyFlagIconEnabled: Boolean = true,
    val productAttributeFlagIconEnabled: Boolean = true,
)
