/*
 * Holds one loyalty offer as a kotlinx.serialization data class whose SerialName keys match the
 * property names. Eight properties have no default, so decoding input that lacks any of those keys
 * fails with a missing-field error. Every other property is nullable and defaults to null, so an
 * absent key decodes to null. The nested UpcInfo, SwiftlyCategorization and OfferV2Category types
 * must also be serializable for this class to compile.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import com.caltano.platform.swiftlyservice.search.model.UpcInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under Json's default settings, default values are not encoded, so null optional fields are left
 * out of the output rather than written as null. As a data class, equals and copy cover all
 * properties, including the lists.
 */
@Serializable
public data class OfferV2(
    @SerialName("id") val id: String,
    @SerialName("banner") val banner: String,
    @SerialName("title") val title: String,
    @SerialName("type") val type: String,
    @SerialName("categoryDisplayNames") val categoryDisplayNames: List<String>,
    @SerialName("source") val source: String,
    @SerialName("sourceId") val sourceId: String,
    @SerialName("swiftlyCategorization") val swiftlyCategorization: SwiftlyCategorization,
    @SerialName("createdAt") val createdAt: Long? = null,
    @SerialName("updatedAt") val updatedAt: Long? = null,
    @SerialName("beginAt") val beginAt: Long? = null,
    @SerialName("endAt") val endAt: Long? = null,
    @SerialName("ageRestricted") val ageRestricted: Boolean? = null,
    @SerialName("storeId") val storeId: String? = null,
    @SerialName("zipcode") val zipcode: String? = null,
    @SerialName("brandName") val brandName: String? = null,
    @SerialName("warningTitle") val warningTitle: String? = null,
    @SerialName("warningDescription") val warningDescription: String? = null,
    @SerialName("summary") val summary: String? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("termsAndConditions") val termsAndConditions: String? = null,
    @SerialName("imageUrls") val imageUrls: List<String>? = null,
    @SerialName("upcs") val upcs: List<UpcInfo>? = null,
    @SerialName("sameTransactionRedeem") val sameTransactionRedeem: Boolean? = null,
    @SerialName("activated") val activated: Boolean? = null,
    @SerialName("saveValue") val saveValue: String? = null,
    @SerialName("expireDateString") val expireDateString: String? = null,
    @SerialName("forceFeatured") val forceFeatured: Boolean? = null,
    @SerialName("category") val category: OfferV2Category? = null,
)
