/*
 * Adapts the generated wallet route client to the WalletApi interface, asking the loyalty wallet
 * endpoint for one customer under a loyalty tenant and returning its raw HTTP result.
 */
package loyalty.wallet

import com.caltano.platform.swiftlyservice.loyalty.api.LoyaltyWalletRoutesApi
import app.outcome.Result2
import swiftly.http.ApiHttpResponse as SwiftlyHttpResponse

class WalletRemoteApi(private val loyaltyWalletRoutesApi: LoyaltyWalletRoutesApi) : WalletApi {
  override suspend fun fetchWallet(
    customerId: String,
    loyaltyTenant: String,
    includeClippedCoupons: Boolean,
  ): Result2<SwiftlyHttpResponse> {
    return loyaltyWalletRoutesApi.loyaltyWalletTenantCustomerCustomerGet(
      customerId,
      loyaltyTenant,
    )
  }
}
