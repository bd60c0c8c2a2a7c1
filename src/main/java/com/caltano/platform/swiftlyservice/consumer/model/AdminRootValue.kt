/*
 * Serializable root payload joining links (keyed "_links"), the admin's auth0Id and banner keys.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminRootValue(
    @SerialName("_links")
    val links: AdminRootLinks,
    val admin: AdminId,
    val banner: BannerKeys,
)
