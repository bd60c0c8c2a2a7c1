/*
 * Serializable pair of coupon and product results, each optional and null by default.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchResult(
  val coupons: CouponSearchResult? = null,
  val products: ProductSearchResult? = null
)
