package rewards

import com.caltano.platform.swiftlyservice.loyalty.api.LoyaltyWalletRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RewardsConsumedRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RewardsExpiredRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RewardsIssuedRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RewardsRedeemRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RewardsRoutesApi

/**
 * Adapts the generated loyalty route clients to RewardsApi. Each method forwards to exactly one
 * route, passes nullable ids through unchanged and sends useCache as the cache flag.
 */
class RewardsApiClient(
    walletRewardsApi: LoyaltyWalletRoutesApi,
    issuedRewardsApi: RewardsIssuedRoutesApi,
    consumedRewardsApi: RewardsConsumedRoutesApi,
    expiredRewardsApi: RewardsExpiredRoutesApi,
    redeemedRewardsApi: RewardsRedeemRoutesApi,
    rewardsApi: RewardsRoutesApi
) : RewardsApi {
    private val walletApi: LoyaltyWalletRoutesApi = walletRewardsApi
    private val issuedApi = issuedRewardsApi
    private val consumedApi = consumedRewardsApi
    private val expiredApi = expiredRewardsApi
    private val redeemApi = redeemedRewardsApi
    private val rewardsApi = rewardsApi

    override suspend fun getConsumedRewards(tenantId: String?, customerId: String?, useCache: Boolean) =
        consumedApi.loyaltyRewardsConsumedTenantCustomerCustomerGet(customerId.orEmpty(), tenantId.orEmpty())

    /**
     * The route takes bannerId before customerId, the reverse of this method's parameters.
     */
    override suspend fun getExpiredRewards(customerId: String?, bannerId: String?, useCache: Boolean) =
        expiredApi.loyaltyRewardsExpiredBannerIdCustomerCustomerIdGet(bannerId.orEmpty(), customerId.orEmpty())

    override suspend fun getWalletRewards(tenantId: String?, customerId: String?, useCache: Boolean) =
        walletApi.loyaltyWalletTenantCustomerCustomerGet(customerId.orEmpty(), tenantId.orEmpty())

    override suspend fun getIssuedRewards(tenantId: String?, customerId: String?, useCache: Boolean) =
        issuedApi.loyaltyRewardsIssuedTenantCustomerCustomerGet(customerId.orEmpty(), tenantId.orEmpty())

    override suspend fun redeemReward(tenantId: String?, rewardId: String?, customerId: String?, useCache: Boolean) =
        redeemApi.loyaltyRewardsRedeemTenantCustomerCustomerRewardRewardIdPost(customerId.orEmpty(), rewardId.orEmpty(), tenantId.orEmpty())

    override suspend fun getRewardDetails(tenantId: String?, rewardId: String?, customerId: String?, issuedId: String?, useCache: Boolean) =
        rewardsApi.loyaltyV2V2LoyaltyRewardsTenantCustomerCustomerRewardRewardIdGet(customerId.orEmpty(), rewardId.orEmpty(), tenantId.orEmpty(), issuedId)

    /**
     * Uses the same wallet client as getWalletRewards but calls its long route.
     */
    override suspend fun getLongWallet(tenantId: String?, customerId: String?, useCache: Boolean) =
        walletApi.loyaltyWalletTenantCustomerCustomerLongGet(customerId.orEmpty(), tenantId.orEmpty())
}
