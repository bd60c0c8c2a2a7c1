/*
 * Classifies a search configuration by its supported search types.
 */
package searchconfig

import app.config.SearchType
import com.caltano.platform.framework.config.SearchConfiguration

/** Products and coupons are searched together. */
fun SearchConfiguration.usesCombinedSearch() = SearchType.Products in supportSearchTypes && SearchType.Coupons in supportSearchTypes

/**
 * True only when Coupons is the sole entry; a list that also holds another type, or Coupons twice,
 * gives false.
 */
fun SearchConfiguration.usesCouponSearch() = supportSearchTypes == listOf(SearchType.Coupons)

fun SearchConfiguration.usesProductSearch() = supportSearchTypes == listOf(SearchType.Products)
