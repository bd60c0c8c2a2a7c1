/*
 * Holds one offer as an immutable data class that kotlinx.serialization can encode and decode,
 * with its identity, timing, source and activation fields required and its display, location and
 * product details optional.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

/**
 * When decoding, the twelve properties without defaults must be present in the input or decoding
 * fails, while each nullable property after them becomes null when its key is absent.
 */
@Serializable
data class OfferV2(
    val id: String,
    val banner: String,
    val title: String,
    val type: String,
    val createdAt: Long,
    val updatedAt: Long,
    val beginAt: Long,
    val endAt: Long,
    val source: String,
    val sourceId: String,
    val sameTransactionRedeem: Boolean,
    val activated: Boolean,
    val categoryDisplayNames: List<String>? = null,
    val ageRestricted: Boolean? = null,
    val storeId: String? = null,
    val zipcode: String? = null,
    val brandName: String? = null,
    val warningTitle: String? = null,
    val warningDescription: String? = null,
    val summary: String? = null,
    val description: String? = null,
    val termsAndConditions: String? = null,
    val imageUrls: List<String>? = null,
    val upcs: List<UpcInfo>? = null,
    val saveValue: String? = null,
    val expireDateString: String? = null,
    val forceFeatured: Boolean? = null,
    val category: OfferV2Category? = null,
)
