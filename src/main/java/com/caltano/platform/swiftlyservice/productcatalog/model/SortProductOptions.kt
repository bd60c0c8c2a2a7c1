package com.caltano.platform.swiftlyservice.productcatalog.model

import kotlinx.serialization.Serializable

/**
 * The sort order that ProductsApi.scanBarcodesWithStore sends as sortBy. The commit names no
 * values, so the caller gives the wire value, and toString returns it as the client expects.
 */
@Serializable
@JvmInline
value class SortProductOptions(val value: String) {
    override fun toString(): String = value
}
