/*
 * Holds one product as an immutable serializable value: id, categories and price are required, and
 * every other field defaults to null.
 */
package com.caltano.platform.swiftlyservice.productcatalog.model

import kotlinx.serialization.Serializable

/**
 * The generated serializer lets decoded input omit any field that has a default, so only id,
 * categories and price must appear.
 */
@Serializable
public data class Product(
    public val id: String,
    public val categories: List<String>,
    public val price: PriceResult,
    @Deprecated("") public val images: List<String>? = null,
    public val name: String? = null,
    @Deprecated("") public val offerIds: List<String>? = null,
    public val description: String? = null,
    public val brand: String? = null,
    public val primaryImage: ProductImage? = null,
    public val flag: SwiftlyProductFlag? = null,
    public val eligibleFor: List<String>? = null,
    public val aisle: AisleInfo? = null,
    public val prop65: Prop65? = null,
    public val hasCoupons: Boolean? = null,
)
