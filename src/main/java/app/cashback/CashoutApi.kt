/*
 * Pairs the cashout contract with an implementation that hands the request to CashoutRoutesApi and
 * returns its Result2 as is.
 */
package app.cashback

import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.api.CashoutRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.model.CashOutRequest
import swiftly.http.ApiHttpResponse

/** Moves the shopper's cashback balance to the account the request names. */
interface CashoutApi {
    suspend fun cashOut(customerId: String, bannerId: String, request: CashOutRequest): Result2<ApiHttpResponse>
}

class CashoutApiImpl(private val cashoutRoutesApi: CashoutRoutesApi) : CashoutApi {
    /**
     * customerId goes out as customer and bannerId as tenant. Named arguments keep these two
     * Strings from being swapped.
     */
    override suspend fun cashOut(customerId: String, bannerId: String, request: CashOutRequest) =
        cashoutRoutesApi.cashoutTenantCustomerCustomerPost(customer = customerId, tenant = bannerId, cashOutRequest = request)
}
