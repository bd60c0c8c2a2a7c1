/*
 * Carries a price outcome as optional err and ok fields, both defaulting to null.
 */
package com.caltano.platform.swiftlyservice.productcatalog.model

import kotlinx.serialization.Serializable

@Serializable
data class PriceResult(
    val err: PriceError? = null,
    val ok: PriceText? = null,
)
