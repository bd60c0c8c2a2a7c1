package app.activity

import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.api.RebatesActivityRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.model.RebateActivityType
import swiftly.http.ApiHttpResponse

/** One cashback activity of the shopper, by its id and type. */
interface CashbackActivityApi {
    suspend fun getActivity(customerId: String, bannerId: String, id: String, type: RebateActivityType): Result2<ApiHttpResponse>
}

class CashbackActivityApiImpl(private val rebatesActivityRoutesApi: RebatesActivityRoutesApi) : CashbackActivityApi {
    override suspend fun getActivity(customerId: String, bannerId: String, id: String, type: RebateActivityType) =
        rebatesActivityRoutesApi.rebatesActivityBannerIdCustomerCustomerIdTypeActivityTypeIdIdGet(type, bannerId, customerId, id)
}
