package loyalty.wallet

import app.outcome.Result2
import swiftly.http.ApiHttpResponse

/** The platform's loyalty wallet of a shopper: points, clipped coupons, rewards and the cashback wallet. */
interface WalletApi {
    suspend fun fetchWallet(customerId: String, loyaltyTenant: String, includeClippedCoupons: Boolean): Result2<ApiHttpResponse>
}
