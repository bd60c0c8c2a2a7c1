/*
 * Declares the loyalty platform's reward calls. Each returns the raw HTTP response in Result2 for
 * the caller to parse. Every id is nullable, and every call, including the redeem, takes useCache.
 */
package rewards

import app.outcome.Result2
import swiftly.http.ApiHttpResponse

/** The loyalty platform's reward routes for one shopper, answered unparsed. */
interface RewardsApi {
    suspend fun getConsumedRewards(tenantId: String?, customerId: String?, useCache: Boolean): Result2<ApiHttpResponse>

    /**
     * Unlike the other calls, this one takes a banner id instead of a tenant id.
     */
    suspend fun getExpiredRewards(customerId: String?, bannerId: String?, useCache: Boolean): Result2<ApiHttpResponse>

    suspend fun getWalletRewards(tenantId: String?, customerId: String?, useCache: Boolean): Result2<ApiHttpResponse>

    suspend fun getIssuedRewards(tenantId: String?, customerId: String?, useCache: Boolean): Result2<ApiHttpResponse>

    suspend fun redeemReward(tenantId: String?, rewardId: String?, customerId: String?, useCache: Boolean): Result2<ApiHttpResponse>

    suspend fun getRewardDetails(tenantId: String?, rewardId: String?, customerId: String?, issuedId: String?, useCache: Boolean): Result2<ApiHttpResponse>

    suspend fun getLongWallet(tenantId: String?, customerId: String?, useCache: Boolean): Result2<ApiHttpResponse>
}
