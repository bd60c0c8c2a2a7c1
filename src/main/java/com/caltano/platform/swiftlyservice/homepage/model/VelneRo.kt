package com.caltano.platform.swiftlyservice.homepage.model

import kotlinx.serialization.Serializable

/**
 * Personalized on-sale offers.
 *
 * @property title Display title for on-sale offers.
 */
@Serializable
public data class VelneRo(
    val title: String,
    val displayIntent: RetailerDisplayIntent? = null,
)
