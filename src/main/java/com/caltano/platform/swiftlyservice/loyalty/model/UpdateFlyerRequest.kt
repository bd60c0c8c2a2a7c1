/*
 * Holds the serializable fields for updating a flyer, mapped one to one onto JSON keys of the same
 * name.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Instant fields are encoded as ISO-8601 strings, and externalFlyerId and ordinal default to
 * null, so decoding still succeeds when either key is absent.
 */
@Serializable
data class UpdateFlyerRequest(
    @SerialName("id")
    val id: String,
    @SerialName("startDate")
    val startDate: Instant,
    @SerialName("endDate")
    val endDate: Instant,
    @SerialName("activationDate")
    val activationDate: Instant,
    @SerialName("title")
    val title: String,
    @SerialName("thumbnail")
    val thumbnail: String,
    @SerialName("images")
    val images: List<String>,
    @SerialName("externalFlyerId")
    val externalFlyerId: String? = null,
    @SerialName("ordinal")
    val ordinal: Int? = null
)
