/*
 * Adapts SoldaNorApi to the DealSource interface, each method forwarding its arguments unchanged
 * to one endpoint call and returning that call's result as is, with no caching or error mapping
 * here.
 */
package app.deals

import com.caltano.platform.swiftlyservice.loyalty.api.SoldaNorApi

internal class SoldaNorSource(private val dealsApi: SoldaNorApi) : DealSource {
    override suspend fun getDeal(bannerId: String, dealId: String) =
        dealsApi.dealsBannerIdDealDealIdGet(bannerId, dealId)

    override suspend fun listDealsByBanner(bannerId: String) =
        dealsApi.dealsBannerIdListAllGet(bannerId)

    override suspend fun listDealsByStore(bannerId: String, storeId: String) =
        dealsApi.dealsBannerIdStoreStoreIdListAllGet(bannerId, storeId)

    override suspend fun listDealsByLocation(
        bannerId: String,
        latitude: Double,
        longitude: Double
    ) =
        dealsApi.dealsBannerIdLocationLatitudeLongitudeListGet(bannerId, latitude, longitude)
}
