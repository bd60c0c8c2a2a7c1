/*
 * Serializable store record pairing details with links, which JSON carries under the key "_links".
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoreValue(
    @SerialName("_links") val links: StoreLinks,
    val details: StoreInformation,
)
