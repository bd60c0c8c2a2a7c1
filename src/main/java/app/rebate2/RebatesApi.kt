/*
 * Wraps five generated route clients in suspend methods. Each method forwards the banner id and
 * the error flag to exactly one generated call and returns that call's result unchanged. Nothing
 * is kept between calls. Only getCouponCategory adds logic: it decodes the taxonomy's category map
 * from the raw response and picks one entry by id.
 */
package app.rebate2

import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.api.BonusOffersActiveRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.BonusOffersRedeemedRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RebatesActiveRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RebatesClippedRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.model.BonusOffersOrdering
import com.caltano.platform.swiftlyservice.loyalty.model.RebateActiveDisplay
import com.caltano.platform.swiftlyservice.loyalty.model.UsStates
import com.caltano.platform.swiftlyservice.taxonomy.api.TaxonomyApi
import com.caltano.platform.swiftlyservice.taxonomy.model.CouponCategoryDto
import errors.ApiError
import kotlinx.serialization.json.Json
import rebate.Filter
import swiftly.http.ApiHttpResponse

/**
 * The loyalty platform's rebate and bonus-offer routes as [LoyaltyOffersRepositoryImpl] calls them: each call goes
 * to one route of the clients, with the banner as the tenant.
 */
class RebatesApi(
    private val rebatesActiveRoutesApi: RebatesActiveRoutesApi,
    private val rebatesClippedRoutesApi: RebatesClippedRoutesApi,
    private val bonusOffersActiveRoutesApi: BonusOffersActiveRoutesApi,
    private val bonusOffersRedeemedRoutesApi: BonusOffersRedeemedRoutesApi,
    private val taxonomyApi: TaxonomyApi,
) {
    /**
     * Fetches one active bonus offer by banner and offer id.
     */
    suspend fun cancelOrder(bannerId: String, bonusOfferId: String, swiftlyError: Boolean) =
        bonusOffersActiveRoutesApi.loyaltyV2BonusOffersActiveBannerIdBonusOfferIdGet(bannerId, bonusOfferId, swiftlyError = swiftlyError)

    /**
     * Fetches the active rebates for an item code, narrowed to the given US state.
     */
    suspend fun updateProfile(bannerId: String, usState: String, itemCode: String, swiftlyError: Boolean) =
        rebatesActiveRoutesApi.loyaltyV2RebatesActiveBannerIdItemCodeItemCodeGet(bannerId, itemCode, usState = usState, swiftlyError = swiftlyError)

    /**
     * Returns all active bonus offers of the banner, with no filter.
     */
    suspend fun clearAll(bannerId: String, swiftlyError: Boolean) =
        bonusOffersActiveRoutesApi.loyaltyV2BonusOffersActiveBannerIdGet(bannerId, swiftlyError = swiftlyError)

    /**
     * Clips a single rebate for the customer. The route takes a list, so the id is wrapped as a
     * one-element list, and the filter is sent as its source. In this client, customer comes
     * before the banner.
     */
    suspend fun sendMessage(bannerId: String, customer: String, rebateId: String, filter: Filter?, swiftlyError: Boolean) =
        rebatesClippedRoutesApi.rebatesClippedTenantCustomerCustomerPost(customer, bannerId, listOf(rebateId), source = filter, swiftlyError = swiftlyError)

    /**
     * Returns the active rebates of one store in the banner.
     */
    suspend fun loadSettings(bannerId: String, storeId: String, swiftlyError: Boolean) =
        rebatesActiveRoutesApi.rebatesActiveBannerIdStoreStoreIdGet(bannerId, storeId, swiftlyError = swiftlyError)

    /**
     * Only each rebate's id is sent: displays with ids "a" and "b" send ["a", "b"], and the rest
     * of each display is dropped.
     */
    suspend fun replaceItems(bannerId: String, customer: String, rebates: List<RebateActiveDisplay>, swiftlyError: Boolean) =
        rebatesActiveRoutesApi.rebatesActiveTenantCustomerCustomerListGet(bannerId, customer, rebates.map { it.rebateId }, swiftlyError = swiftlyError)

    /**
     * usState, category and size pass through as given, nulls included.
     */
    suspend fun updateOrder(bannerId: String, usState: String?, statuses: List<String>, category: String?, size: Int?, swiftlyError: Boolean) =
        rebatesActiveRoutesApi.rebatesActiveTenantGet(bannerId, usState, category, size, swiftlyError = swiftlyError)

    /**
     * Uses the same filter route as getActiveBonusOffers, but filters by coordinates instead of a
     * state; the named arguments keep the two filters apart.
     */
    suspend fun calculateScore(bannerId: String, latitude: Double, longitude: Double, swiftlyError: Boolean) =
        bonusOffersActiveRoutesApi.loyaltyV2BonusOffersActiveBannerIdFilterGet(bannerId, latitude = latitude, longitude = longitude, swiftlyError = swiftlyError)

    /**
     * Returns the customer's redeemed bonus offers, sorted by the first ordering that the enum
     * declares, so reordering that enum changes the sort that is sent.
     */
    suspend fun removeItem(bannerId: String, customer: String, swiftlyError: Boolean) =
        bonusOffersRedeemedRoutesApi.loyaltyV2BonusOffersRedeemedBannerIdCustomerCustomerGet(bannerId, customer, BonusOffersOrdering.entries.first(), swiftlyError = swiftlyError)

    /**
     * Returns the active rebates near a point; latitude and longitude are passed positionally, in
     * that order.
     */
    suspend fun calculateDistance(bannerId: String, latitude: Double, longitude: Double, swiftlyError: Boolean) =
        rebatesActiveRoutesApi.rebatesActiveBannerIdLocationLatitudeLongitudeListGet(bannerId, latitude, longitude, swiftlyError = swiftlyError)

    /**
     * Takes a typed UsStates, unlike the string state of updateProfile and updateOrder.
     */
    suspend fun getActiveBonusOffers(bannerId: String, usState: UsStates, swiftlyError: Boolean) =
        bonusOffersActiveRoutesApi.loyaltyV2BonusOffersActiveBannerIdFilterGet(bannerId, usState = usState, swiftlyError = swiftlyError)

    /**
     * Returns the active rebates of the banner, narrowed to the ids of the given displays.
     */
    suspend fun saveAllRebates(bannerId: String, rebates: List<RebateActiveDisplay>, swiftlyError: Boolean) =
        rebatesActiveRoutesApi.rebatesActiveTenantListGet(bannerId, rebates.map { it.rebateId }, swiftlyError = swiftlyError)

    /**
     * Returns the active rebates in a US state, for no particular customer.
     */
    suspend fun getActivatedRebates(bannerId: String, usState: UsStates, swiftlyError: Boolean) =
        rebatesActiveRoutesApi.rebatesActiveTenantStateUsstateGet(bannerId, usState, swiftlyError = swiftlyError)

    /**
     * A null customer is sent as empty text rather than left out; the customer is the first
     * argument of this client call.
     */
    suspend fun createOrder(bannerId: String, usState: String?, customer: String?, statuses: List<String>, category: String?, size: Int?, swiftlyError: Boolean) =
        rebatesActiveRoutesApi.rebatesActiveTenantCustomerCustomerGet(customer.orEmpty(), bannerId, usState, category, statuses, size, swiftlyError = swiftlyError)

    /**
     * The rebate id goes before the banner, matching the client's parameter order.
     */
    suspend fun getUserRebates(bannerId: String, rebateId: String, swiftlyError: Boolean) =
        rebatesActiveRoutesApi.rebatesActiveTenantRebateIdGet(rebateId, bannerId, swiftlyError = swiftlyError)

    /**
     * The arguments go in the order customer, rebate id, banner.
     */
    suspend fun deleteUserRebates(bannerId: String, customer: String, rebateId: String, swiftlyError: Boolean) =
        rebatesActiveRoutesApi.rebatesActiveTenantRebateIdCustomerGet(customer, rebateId, bannerId, swiftlyError = swiftlyError)

    /**
     * Returns one customer's active rebates in a state; the customer leads, then the banner.
     */
    suspend fun getUserActivatedRebates(customer: String, bannerId: String, usState: UsStates, swiftlyError: Boolean) =
        rebatesActiveRoutesApi.rebatesActiveTenantStateUsstateCustomerCustomerGet(customer, bannerId, usState, swiftlyError = swiftlyError)

    /**
     * Returns the raw response, which getCouponCategory then decodes itself.
     */
    suspend fun rebateGetCouponCategories(swiftlyError: Boolean): Result2<ApiHttpResponse> =
        taxonomyApi.getCouponCategories(swiftlyError = swiftlyError)

    /** The taxonomy's coupon category with this id; NotFound when the taxonomy has none, ParseError when its body does not decode. */
    suspend fun getCouponCategory(id: String): Result2<CouponCategoryDto> =
        rebateGetCouponCategories(true).flatMap { response ->
            try {
                // The body is read as a map whose values each carry their own id. A fresh lenient
                // Json is built on every call, and a null body becomes empty text, which fails to
                // decode.
                Json { ignoreUnknownKeys = true }.decodeFromString<Map<String, CouponCategoryDto>>(response.body.orEmpty())
            } catch (e: Exception) {
                // The labeled return leaves only the flatMap lambda, with the ParseError. On
                // success the map keys are never consulted: the first value whose id equals id
                // wins, in the order of the decoded map.
                return@flatMap Result2.Failure(ApiError.ParseError(e))
            }.values.firstOrNull { it.id == id }?.let { Result2.Success(it) } ?: Result2.Failure(ApiError.NotFound)
        }
}
