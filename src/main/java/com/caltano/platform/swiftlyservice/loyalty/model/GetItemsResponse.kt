/*
 * Serializable payload carrying a list of qualifying item strings.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
public data class GetItemsResponse (
    public val qualifyingItems: List<String>
)
