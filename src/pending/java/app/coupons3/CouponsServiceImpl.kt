/*
 * Serves coupon operations mostly by forwarding each call to the coupons repository, and wraps
 * every suspend call in withContext(coroutineContext), with the context base built from the
 * injected dispatcher. Most methods pass their arguments straight through and return the
 * repository's Result2 as is. Redemption first checks the shopper's auth state. Category fetches
 * that carry a share strategy go through a shared batcher built from the injected multiplexer.
 * Updates are returned as the repository's flow, with no context switch.
 */
package app.coupons3

import app.auth.api.AuthState
import app.auth.api.ShopperAccountInteractor2
import app.core.SystemTimeProvider
import app.coupons4.CouponListInfo
import app.coroutine.DispatchedCoroutineContext
import app.error.ApiError
import app.outcome.Result2
import app.outcome.map
import com.caltano.platform.framework.batcher.SharedBatcher
import com.caltano.platform.framework.batcher.ShareStrategy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

public class CouponsServiceImpl(
  dispatcher: CoroutineDispatcher,
  private val couponsRepository: CouponsRepository,
  private val shopperAccountInteractor: ShopperAccountInteractor2,
  systemTimeProvider: SystemTimeProvider,
  allCouponsByCategoryMultiplexer: CategoryCouponsMultiplexer<AllCouponsByCategoryBatchedRequestArguments, AllCouponsByCategorySingleRequestArguments, CouponListInfo, CouponListInfo>,
) : DispatchedCoroutineContext(dispatcher), CouponsInteractor {
  /**
   * One batcher exists per service instance, so every batchFetchCoupons call with a strategy uses
   * the same one. Its fetch lambda turns a batched request's category ids, ordering, limit and
   * per-category limit into one repository call. The injected multiplexer is handed to it as
   * given.
   */
  private val batcher =
    SharedBatcher(
      dispatcher,
      systemTimeProvider,
      { request: AllCouponsByCategoryBatchedRequestArguments ->
        couponsRepository.fetchCouponsByCategories(
          categoryIds = request.categoryIds,
          selectedOrderingId = request.selectedOrderingId,
          limit = request.limit,
          limitPerCategory = request.limitPerCategory,
        )
      },
      allCouponsByCategoryMultiplexer,
    )

  override suspend fun updateShopperFlag(key: String, value: Boolean): Result2<Nothing?> =
    withContext(coroutineContext) {
      couponsRepository.updateShopperFlag(key, value)
    }

  override suspend fun removeCoupons(code: String?): Result2<Nothing?> =
    withContext(coroutineContext) {
      couponsRepository.removeCoupons(code)
    }

  override suspend fun fetchCoupons(id: String): Result2<CouponsResult?> =
    withContext(coroutineContext) {
      couponsRepository.fetchCoupons(id)
    }

  override suspend fun getCategoryCoupons(
    categoryId: String?,
    selectedOrderingId: String?,
    limit: Int?,
  ): Result2<List<CouponResponse?>?> =
    withContext(coroutineContext) {
      // A null categoryId sends null categoryIds, while "a" becomes listOf("a").
      couponsRepository.getCategoryCoupons(
        categoryIds = categoryId?.let { listOf(it) },
        selectedOrderingId = selectedOrderingId,
        limit = limit,
      )
    }

  override suspend fun redeemCoupon(couponId: String, redeemCode: String?): Result2<Unit> =
    withContext(coroutineContext) {
      // redeeming coupons requires auth
      shopperAccountInteractor.getShopperAccountWithAuthInfo().map { shopperAccountWithAuthInfo ->
        if (shopperAccountWithAuthInfo.authStatusValue is AuthState.AuthenticatedState2) {
          couponsRepository.redeemCoupon(couponId, redeemCode)
        } else {
          // Any auth state other than AuthenticatedState2 yields ApiError.Unauthorized without
          // calling the repository.
          Result2.Failure(ApiError.Unauthorized)
        }
      }
    }

  override suspend fun refreshCoupons(): Result2<Nothing?> =
    withContext(coroutineContext) {
      couponsRepository.refreshCoupons()
    }

  override suspend fun batchFetchCoupons(
    categoryId: String?,
    selectedOrderingId: String?,
    limit: Int?,
    strategy: ShareStrategy?,
  ): Result2<List<CouponResponse?>?> =
    withContext(coroutineContext) {
      // With a strategy, the request goes through the shared batcher. Without one, it goes
      // straight to the repository with limitPerCategory null, so no per-category cap is sent.
      if (strategy != null) {
        batcher.request(
          AllCouponsByCategorySingleRequestArguments(
            categoryId,
            null,
            limit,
            selectedOrderingId,
          ),
          strategy,
        )
      } else {
        couponsRepository.fetchCouponsByCategories(
          categoryIds = categoryId?.let { listOf(it) },
          selectedOrderingId = selectedOrderingId,
          limit = limit,
          limitPerCategory = null,
        )
      }
    }

  /**
   * This is not wrapped in withContext, so no context switch is applied here before the flow is
   * collected.
   */
  override fun getUpdates(): Flow<PreviousStateChange<CouponsResult?>> = couponsRepository.getUpdates()

  override suspend fun updateSettings(appVersionValuesOverride: Boolean): Result2<Boolean?> =
    withContext(coroutineContext) {
      couponsRepository.updateSettings(appVersionValuesOverride)
    }

  override suspend fun syncCoupons(): Result2<Nothing?> =
    withContext(coroutineContext) {
      couponsRepository.syncCoupons()
    }

  /**
   * The ids list is forwarded as given, including when it is empty.
   */
  override suspend fun removeCouponsByIds(ids: List<String>): Result2<Nothing?> =
    withContext(coroutineContext) {
      couponsRepository.removeCouponsByIds(ids)
    }
}
