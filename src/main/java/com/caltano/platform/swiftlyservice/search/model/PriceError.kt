/*
 * Serializable price failure record; a missing type defaults to the generic Error entry.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
data class PriceError(
    val type: PriceResultErrorType? = PriceResultErrorType.Error,
    val message: String? = null,
)
