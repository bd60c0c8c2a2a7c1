/*
 * Models an ad placement decoded from JSON by kotlinx.serialization.
 */
package com.caltano.platform.swiftlyservice.homepage.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so absent keys still decode.
 */
@Serializable
data class Ad(

    @SerialName(value = "placementId") val placementId: String? = null,

    @SerialName(value = "screenName") val screenName: String? = null,

    @SerialName(value = "categoryId") val categoryId: String? = null

)
