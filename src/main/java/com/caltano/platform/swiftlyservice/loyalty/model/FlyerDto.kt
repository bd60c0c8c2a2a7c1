/*
 * Describes one flyer as a serializable data class with required store, date and image fields,
 * plus optional identifiers, title and ordinal that decode to null when absent.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * The Instant fields use kotlinx-datetime's default serializer, which encodes them as ISO-8601
 * strings.
 */
@Serializable
public data class FlyerDto(
    public val banner: String,
    public val storeId: String,
    public val storeNumber: String,
    public val startDate: Instant,
    public val endDate: Instant,
    public val activationDate: Instant,
    public val thumbnail: String,
    public val images: List<String>,
    public val id: String? = null,
    public val externalFlyerId: String? = null,
    public val title: String? = null,
    public val ordinal: Int? = null,
)
