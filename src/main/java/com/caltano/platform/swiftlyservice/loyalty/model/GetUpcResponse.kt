/*
 * Serializable payload whose single upc field defaults to null when absent.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
public data class GetUpcResponse (
    public val upc: String? = null
)
