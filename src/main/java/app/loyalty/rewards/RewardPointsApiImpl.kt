/*
 * Forwards reward-points requests to two generated loyalty route clients, renaming customerId to
 * the routes' customer parameter and returning each route's response unchanged.
 */
package app.loyalty.rewards

import com.caltano.platform.swiftlyservice.loyalty.api.LoyaltyWalletRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RewardsRoutesApi

/**
 * History and entry detail go through rewardsRoutesApi; the balance summary is the only call that
 * uses walletRoutesApi.
 */
class RewardPointsApiImpl(
    private val rewardsRoutesApi: RewardsRoutesApi,
    private val walletRoutesApi: LoyaltyWalletRoutesApi,
) : RewardPointsApi {
    override suspend fun fetchPointsHistory(
        customerId: String,
        bannerId: String,
    ) = rewardsRoutesApi.loyaltyV2LoyaltyRewardsPointsHistoryBannerIdCustomerCustomerGet(
        bannerId = bannerId,
        customer = customerId,
    )

    /**
     * entryId selects one entry within the customer's points history for that banner.
     */
    override suspend fun fetchActivityDetail(
        customerId: String,
        bannerId: String,
        entryId: String,
    ) = rewardsRoutesApi
        .loyaltyV2LoyaltyRewardsPointsHistoryBannerIdCustomerCustomerEntryEntryIdGet(
            bannerId = bannerId,
            customer = customerId,
            entryId = entryId,
            )

    override suspend fun fetchBalanceSummary(
        customerId: String,
        bannerId: String,
    ) = walletRoutesApi.loyaltyWalletBannerIdCustomerCustomerBalanceSummaryGet(
        bannerId = bannerId,
        customer = customerId,
    )
}
