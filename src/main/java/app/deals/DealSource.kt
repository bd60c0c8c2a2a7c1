/*
 * Declares the deals service's routes. Each returns the HTTP response in a Result2 and leaves
 * decoding the body to callers.
 */
package app.deals

import app.outcome.Result2
import swiftly.http.ApiHttpResponse

/** The deals service's routes for one banner. */
interface DealSource {
    suspend fun getDeal(bannerId: String, dealId: String): Result2<ApiHttpResponse>
    suspend fun listDealsByBanner(bannerId: String): Result2<ApiHttpResponse>
    suspend fun listDealsByStore(bannerId: String, storeId: String): Result2<ApiHttpResponse>
    suspend fun listDealsByLocation(bannerId: String, latitude: Double, longitude: Double): Result2<ApiHttpResponse>
}
