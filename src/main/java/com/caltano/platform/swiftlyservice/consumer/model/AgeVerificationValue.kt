/*
 * Serializable model: a required links object read from the JSON key "_links" and an over-21 flag
 * that decodes to null when absent.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AgeVerificationValue(
    @SerialName("_links")
    val links: AgeVerificationLinks,
    val verifiedOver21: Boolean? = null,
)
