/*
 * Implements CouponsInteractor over the loyalty coupon routes and the taxonomy route. Most methods
 * ask ShopperAccountInteractor2 for a signed-in shopper id, pick the customer route or the
 * anonymous one, and decode the body inside Result2.map with a lenient Json. A decode exception
 * becomes ApiError.ParseError. The only shared state is the cached clipped count and its shopper:
 * loadCoupons fills it and clipCoupon clears it.
 */
package app.coupons3

import app.auth.api.AuthState
import app.auth.api.ShopperAccountInteractor2
import app.config.AppConfigProvider
import app.coupons4.CouponState2
import app.coupons4.CouponTag
import app.outcome.Result2
import com.caltano.platform.swiftlyservice.loyalty.api.LoyaltyCouponRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.model.Coupon
import com.caltano.platform.domain.loyalty.models.coupons.CouponCategory
import com.caltano.platform.swiftlyservice.loyalty.model.CouponDto
import com.caltano.platform.swiftlyservice.taxonomy.api.TaxonomyApi
import com.caltano.platform.swiftlyservice.taxonomy.model.CouponCategoryDto
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import com.caltano.platform.swiftlyservice.loyalty.model.CouponOrderingDisplay
import com.caltano.platform.swiftlyservice.loyalty.model.CouponState
import com.caltano.platform.swiftlyservice.loyalty.model.CouponTags
import com.caltano.platform.ui.loyalty.coupons.model.StatefulClippableOffer
import couponsui.CouponUiState
import errors.ApiError
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The coupon details screen's coupons over the platform's coupon routes: a coupon by id, with the shopper's clip
 * state when someone is signed in, and its clip (activation), which needs a signed-in shopper; for the wallet, the
 * number of coupons the shopper clipped.
 */
class CouponRoutesInteractor(
    private val configurationProvider: AppConfigProvider,
    private val couponRoutesApi: LoyaltyCouponRoutesApi,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
    private val taxonomyApi: TaxonomyApi,
) : CouponsInteractor {
    /**
     * ignoreUnknownKeys lets unknown fields pass. coerceInputValues turns a null or unknown enum
     * value into the property's default where it has one.
     */
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    /** The shopper's clipped coupons as last loaded; a clip forgets it. */
    private var clippedCount: Int? = null

    /** The shopper whose clipped coupons [clippedCount] holds. */
    private var clippedShopper: Any? = null

    /**
     * The configured bannerId is sent as the tenant id on each coupon route. The taxonomy call
     * takes none.
     */
    private fun tenantId() = configurationProvider.tenantConfiguration.bannerId

    /** The signed-in shopper's id, or null for an anonymous one. */
    private suspend fun shopperId() = shopperAccountInteractor.getShopperAccountWithAuthInfo().getOrNull()
        ?.takeIf { it.authStatus is AuthState.AuthenticatedState2 }?.shopperAccount?.swiftlyShopperId

    /**
     * Without a signed-in shopper this returns Unauthorized. Otherwise the cached count is
     * returned unless forceRefresh is set or it belongs to another shopper. For example, if
     * shopper A's count of 3 is cached, a call for shopper B reads the service.
     */
    override suspend fun loadCoupons(forceRefresh: Boolean): Result2<Int> {
        val shopper = shopperId() ?: return Result2.Failure(ApiError.Unauthorized)
        clippedCount?.takeUnless { forceRefresh || clippedShopper != shopper }?.let { return Result2.Success(it) }
        val response = couponRoutesApi.loyaltyCouponTenantIdCustomerCustomerClippedGet(shopper, tenantId(), swiftlyError = true)
        return try {
            // Only the list's size is kept. The count and its shopper are stored together, and
            // only after the decode succeeds.
            response.map { json.decodeFromString(ListSerializer(Coupon.serializer()), it.body.orEmpty()).size.also { count -> clippedCount = count; clippedShopper = shopper } }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
    }

    override suspend fun getCoupon(couponId: String): Result2<StatefulClippableOffer> {
        // The anonymous coupon route is used only when no signed-in shopper id is found.
        val response = shopperId()?.let { couponRoutesApi.loyaltyCouponTenantIdCustomerCustomerCouponIdGet(couponId, it, tenantId(), swiftlyError = true) }
            ?: couponRoutesApi.loyaltyCouponTenantIdCouponIdGet(couponId, tenantId(), swiftlyError = true)
        return try {
            response.map { json.decodeFromString(Coupon.serializer(), it.body.orEmpty()).toOffer() }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
    }

    /**
     * The activate route receives clippingId. On success the cached count is cleared, so the next
     * loadCoupons reads the service.
     */
    override suspend fun clipCoupon(couponId: String, clippingId: String): Result2<Unit> {
        val shopper = shopperId() ?: return Result2.Failure(ApiError.Unauthorized)
        return couponRoutesApi.loyaltyCouponTenantIdCustomerCustomerActivatePut(shopper, tenantId(), clippingId, swiftlyError = true)
            .map { clippedCount = null }
    }

    /**
     * The body is a JSON object of categories. Its keys are dropped and the values are sorted by
     * ordinal, so ordinals 2 and 1 come out as 1 then 2. A missing image URL becomes an empty
     * string. The try also covers the request, so anything it throws is reported as ParseError.
     */
    override suspend fun getCouponCategories(): Result2<List<CouponCategory>> = try {
        taxonomyApi.getCouponCategories(swiftlyError = true).map { response ->
            json.decodeFromString(MapSerializer(String.serializer(), CouponCategoryDto.serializer()), response.body.orEmpty()).values
                .sortedBy { it.ordinal }.map { CouponCategory(it.id, it.displayName, it.imageUrl.orEmpty()) }
        }
    } catch (e: Exception) {
        Result2.Failure(ApiError.ParseError(e))
    }

    override suspend fun listCoupons(categoryId: String?, ordering: String?): Result2<Pair<List<StatefulClippableOffer>, List<CouponOrderingDisplay>>> {
        // A category id becomes a one-element filter list, and null sends no filter.
        val category = categoryId?.let { listOf(it) }
        val response = shopperId()?.let {
            couponRoutesApi.loyaltyCouponTenantIdCustomerCustomerListAllGet(it, tenantId(), category, ordering = ordering, swiftlyError = true)
        } ?: couponRoutesApi.loyaltyCouponTenantIdListAllGet(tenantId(), category, ordering = ordering, swiftlyError = true)
        return try {
            // The pair holds the coupons mapped to offers and the orderings the response lists.
            response.map { json.decodeFromString(CouponDto.serializer(), it.body.orEmpty()).let { dto -> dto.coupons.map { coupon -> coupon.toOffer() } to dto.availableOrderings } }
        } catch (e: Exception) {
            Result2.Failure(ApiError.ParseError(e))
        }
    }

    /**
     * A null state counts as UNCLAIMED and END_SOON shows as EXPIRING. uiState is the
     * CouponUiState entry with the same name as the state, so the two enums must keep matching
     * names or valueOf throws.
     */
    private fun Coupon.toOffer(): StatefulClippableOffer {
        val couponState = when (state) {
            CouponState.CLAIMED -> CouponState2.CLAIMED
            CouponState.REDEEMED -> CouponState2.REDEEMED
            CouponState.EXPIRED -> CouponState2.EXPIRED
            CouponState.UNCLAIMED, null -> CouponState2.UNCLAIMED
        }
        // The coupon's own value wins over the offer's saveValue, and a missing clippingId falls
        // back to the coupon id. Other missing strings become empty.
        return StatefulClippableOffer.Coupon(
            id = id,
            image = imageDetailsUrl.orEmpty(),
            thumbnail = imageThumbnailUrl.orEmpty(),
            state = couponState,
            tag = when (tag) {
                CouponTags.NEW -> CouponTag.NEW
                CouponTags.END_SOON -> CouponTag.EXPIRING
                CouponTags.FEATURED -> CouponTag.FEATURED
                null -> null
            },
            brand = offer.brandName.orEmpty(),
            value = value ?: offer.saveValue.orEmpty(),
            description = offer.description.orEmpty(),
            summary = offer.summary.orEmpty(),
            expirationDate = expirationDate.orEmpty(),
            uiState = CouponUiState.valueOf(couponState.name),
            categories = emptyList(),
            redeemedDate = null,
            termsAndConditions = offer.termsAndConditions.orEmpty(),
            displayValue = displayValue.orEmpty(),
            clippingId = clippingId ?: id,
            expirationDateDisplayOverride = expirationDateDisplayOverride,
        )
    }
}
