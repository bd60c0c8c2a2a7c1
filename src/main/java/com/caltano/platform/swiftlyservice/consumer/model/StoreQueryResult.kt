/*
 * Decodes a whole HAL store query response, mapping the underscore-prefixed _links and _embedded
 * JSON keys onto plain Kotlin properties.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoreQueryResult(
    @SerialName("_links") val links: StoreQueryLinks,
    @SerialName("_embedded") val embedded: StoreQueryEmbeddings,
)
