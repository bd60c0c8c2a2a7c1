/*
 * Serializable request naming a site, a store and a circular directory, with each property mapped
 * to a snake_case JSON key such as site_id.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RetrieveFlyersRequest(

    @SerialName(value = "site_id")
    val siteId: String,

    @SerialName(value = "store_id")
    val storeId: String,

    @SerialName(value = "circular_dir")
    val circularDir: String
) {

}
