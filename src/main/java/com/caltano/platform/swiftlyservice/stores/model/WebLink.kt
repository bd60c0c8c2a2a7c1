package com.caltano.platform.swiftlyservice.stores.model

import kotlinx.serialization.Serializable

/**
 * A web link
 */
@Serializable
data class WebLink(

    val name: String,

    val url: String
) {}
