/*
 * Holds the status, message and results text of a flyer response; statusCode falls back to null
 * when the field is absent.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class RetrieveFlyersResponse(
    val status: String,
    val message: String,
    val results: String,
    val statusCode: Int? = null
) {

}
