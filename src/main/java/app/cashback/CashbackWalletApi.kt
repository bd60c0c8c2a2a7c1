/*
 * Pairs the wallet contract with an implementation. The implementation forwards every argument by
 * name to RebatesWalletRoutesApi and returns that call's Result2 unchanged.
 */
package app.cashback

import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.api.RebatesWalletRoutesApi
import swiftly.http.ApiHttpResponse

/** The shopper's cashback wallet: balance, expiring amounts and, when asked, the recent activity. */
interface CashbackWalletApi {
    suspend fun getWallet(customerId: String, bannerId: String, includeRecentActivity: Boolean): Result2<ApiHttpResponse>
}

class CashbackWalletApiImpl(private val rebatesWalletRoutesApi: RebatesWalletRoutesApi) : CashbackWalletApi {
    /**
     * Both ids are Strings, so passing them by name keeps them from being swapped unnoticed.
     */
    override suspend fun getWallet(customerId: String, bannerId: String, includeRecentActivity: Boolean) =
        rebatesWalletRoutesApi.rebatesWalletBannerIdCustomerIdGet(
            bannerId = bannerId,
            customerId = customerId,
            includeRecentActivity = includeRecentActivity,
        )
}
