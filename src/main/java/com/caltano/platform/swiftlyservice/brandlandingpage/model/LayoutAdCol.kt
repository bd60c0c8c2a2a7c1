/*
 * Serializable ad column; width and adRef default to null when absent from input.
 */
package com.caltano.platform.swiftlyservice.brandlandingpage.model

import kotlinx.serialization.Serializable

@Serializable
data class LayoutAdCol(
    val width: Int? = null,
    val adRef: String? = null,
)
