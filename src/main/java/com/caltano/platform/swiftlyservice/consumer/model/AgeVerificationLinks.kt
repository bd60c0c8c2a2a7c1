/*
 * Optional self and verify links, each null when absent from serialized input.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
data class AgeVerificationLinks(
    val self: AccountLinksRegister? = null,
    val verify: AccountLinksRegister? = null,
)
