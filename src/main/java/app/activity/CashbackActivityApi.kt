/*
 * Fetches one cashback activity and files a claim through the generated rebates-activity routes,
 * returning the raw HTTP response for the caller to decode.
 */
package app.activity

import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.api.RebatesActivityRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.model.RebateActivityType
import rebates.RebateClaim
import swiftly.http.ApiHttpResponse

/** One cashback activity of the shopper, by its id and type; a claim filed with the activities. */
interface CashbackActivityApi {
    suspend fun getActivity(customerId: String, bannerId: String, id: String, type: RebateActivityType): Result2<ApiHttpResponse>

    suspend fun fileClaim(customerId: String, bannerId: String, claim: RebateClaim): Result2<ApiHttpResponse>
}

class CashbackActivityApiImpl(private val rebatesActivityRoutesApi: RebatesActivityRoutesApi) : CashbackActivityApi {
    /**
     * The route takes type, bannerId, customerId and id in that order, so the arguments are
     * reordered from this method's signature.
     */
    override suspend fun getActivity(customerId: String, bannerId: String, id: String, type: RebateActivityType) =
        rebatesActivityRoutesApi.rebatesActivityBannerIdCustomerCustomerIdTypeActivityTypeIdIdGet(type, bannerId, customerId, id)

    /**
     * The route puts the banner before the customer, the reverse of this signature.
     */
    override suspend fun fileClaim(customerId: String, bannerId: String, claim: RebateClaim) =
        rebatesActivityRoutesApi.rebatesActivityBannerIdCustomerCustomerIdClaimPost(bannerId, customerId, claim)
}
