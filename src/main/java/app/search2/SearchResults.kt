/*
 * Pairs product and coupon search results, either of which may be absent.
 */
package app.search2

import app.coupons4.CouponSearchResults
import app.search.results.ProductSearchResults

data class SearchResults(
    val productResults: ProductSearchResults?,
    val couponResults: CouponSearchResults?
)
