/*
 * Serializable price outcome with an err slot for a PriceError and an ok slot for a PriceText,
 * both null by default.
 */
package com.caltano.platform.swiftlyservice.search.model

import com.caltano.platform.swiftlyservice.productcatalog.model.PriceText
import kotlinx.serialization.Serializable

@Serializable
data class PriceResult(
    val err: PriceError? = null,
    val ok: PriceText? = null,
)
