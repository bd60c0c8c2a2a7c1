package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

/**
 * Nothing here stops both err and ok, or neither, from being set.
 */
@Serializable
internal data class PriceResult(
    val err: PriceError? = null,
    val ok: PriceText? = null,
)
