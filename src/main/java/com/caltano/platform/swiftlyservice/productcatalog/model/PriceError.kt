/*
 * Serializable price error whose type defaults to PriceErrorType.Error and whose message defaults
 * to null when omitted.
 */
package com.caltano.platform.swiftlyservice.productcatalog.model

import kotlinx.serialization.Serializable

@Serializable
data class PriceError(
    val type: PriceErrorType? = PriceErrorType.Error,
    val message: String? = null,
)
