package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

/**
 * Targeting rule.
 *
 * @property type Targeting rule type.
 */
@Serializable
public data class LandingPageTargetingRule(
    val type: String,
)
