package com.caltano.platform.swiftlyservice.productcatalog.model

import kotlinx.serialization.Serializable

/**
 * ProductFlag describes an optional flag associated to a product.
 */
@Serializable
data class SwiftlyProductFlag(
    /**
     * The display text of a flag. This is the text that will be displayed on the UI.  Example: 5X Points', 30% OFF' or '$3.00'.
     */
    val displayText: String,
    /**
     * The name of the flag.
     */
    val name: String,
    @Deprecated(message = "This property is deprecated.")
    val type: String? = null
)
