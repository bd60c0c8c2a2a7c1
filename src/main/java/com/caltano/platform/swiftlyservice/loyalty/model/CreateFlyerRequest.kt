/*
 * Holds the data for creating a flyer, with its start, end and activation times as
 * kotlinx.datetime Instants.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Only externalFlyerId and ordinal have defaults, so only they may be absent when this is decoded.
 */
@Serializable
data class CreateFlyerRequest(
    val banner: String,
    val storeId: String,
    val storeNumber: String,
    val startDate: Instant,
    val endDate: Instant,
    val activationDate: Instant,
    val title: String,
    val thumbnail: String,
    val images: List<String>,
    val externalFlyerId: String? = null,
    val ordinal: Int? = null
)
