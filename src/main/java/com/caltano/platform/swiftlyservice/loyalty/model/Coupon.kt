/*
 * Models one coupon for JSON through kotlinx.serialization, pairing a required offer and id with
 * optional image, state, tag, expiry, value and clipping details.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only offer and id lack defaults, so decoding fails without them; every other property defaults
 * to null when its key is absent, and each SerialName keeps the JSON key equal to the property
 * name.
 */
@Serializable
public data class Coupon(
    @SerialName(value = "offer")
    val offer: OfferV2,
    @SerialName(value = "id")
    val id: String,
    @SerialName(value = "imageThumbnailUrl")
    val imageThumbnailUrl: String? = null,
    @SerialName(value = "imageDetailsUrl")
    val imageDetailsUrl: String? = null,
    @SerialName(value = "state")
    val state: CouponState? = null,
    @SerialName(value = "tag")
    val tag: CouponTags? = null,
    @SerialName(value = "expirationDate")
    val expirationDate: String? = null,
    @SerialName(value = "expirationDateDisplayOverride")
    val expirationDateDisplayOverride: String? = null,
    @SerialName(value = "value")
    val value: String? = null,
    @SerialName(value = "displayValue")
    val displayValue: String? = null,
    @SerialName(value = "clippingId")
    val clippingId: String? = null
)
