/*
 * Loads ad content for placements and stamps each result with the shopper's segment ids. sendBatch
 * calls the repository directly, while syncWithStrategy sends requests through one of two
 * SharedBatcher instances chosen by placement type. Both batchers share the dispatcher, time
 * provider and request multiplexer given at construction. In both paths, withFallback turns any
 * failure into an empty placement. flush reads the account and auth state to build the shopper id.
 */
package ads2

import app.model.ShopperAccountWithAuthInfo
import install.id.AnalyticsInteractor
import app.auth.api.AuthState
import app.auth.api.ShopperAccountInteractor2
import com.caltano.platform.framework.batcher.ShareStrategy
import com.caltano.platform.framework.batcher.SharedBatcher
import app.core.SystemTimeProvider
import app.core.logger
import app.coroutine.DispatchedCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ads.model.AdContent
import app.outcome.Result2
import app.outcome.flatMapError
import app.analytics.events.ScreenName
import segments.ShopperSegmentsInteractor

internal class AdsFetcher(
    private val adsRepository: BatchUploadApi,
    private val shopperSegmentsInteractor: ShopperSegmentsInteractor,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
    private val analyticsInteractor: AnalyticsInteractor,
    coroutineDispatcher: CoroutineDispatcher,
    systemTimeProvider: SystemTimeProvider,
    adsBatchRequestMultiplexer: AdRequestConverter,
) : DispatchedCoroutineContext(coroutineDispatcher),
    BatchSyncApi {

    /**
     * Batched requests go to addBatchItems. Each returned ad gets the segment ids carried on its
     * pending request, so the segments are the ones read when that request was made, not when the
     * batch runs.
     */
    private val midPageBatcher = SharedBatcher(
        dispatcher = coroutineDispatcher,
        systemTimeProvider = systemTimeProvider,
        batchImpl = { pendingRequest: AdsRequestArguments ->
            adsRepository.addBatchItems(
                id = pendingRequest.placementId,
                screenName = pendingRequest.screenName,
                list = pendingRequest.ids,
            ).map { adContentMap ->
                adContentMap.mapValues {
                    it.value.applySegments(
                        segmentIds = pendingRequest.shopperSegmentIds
                    )
                }
            }
        },
        requestMultiplexer = adsBatchRequestMultiplexer,
    )

    /**
     * Works like midPageBatcher, but batched requests go to removeBatchItems.
     */
    private val categoryBatcher = SharedBatcher(
        dispatcher = coroutineDispatcher,
        systemTimeProvider = systemTimeProvider,
        batchImpl = { pendingRequest: AdsRequestArguments ->
            adsRepository.removeBatchItems(
                id = pendingRequest.placementId,
                screenName = pendingRequest.screenName,
                list = pendingRequest.ids,
            ).map { adContentMap ->
                adContentMap.mapValues {
                    it.value.applySegments(
                        segmentIds = pendingRequest.shopperSegmentIds,
                    )
                }
            }
        },
        requestMultiplexer = adsBatchRequestMultiplexer,
    )

    /**
     * Read on each access, so it always reflects the current install id.
     */
    override val tag: String
        get() = analyticsInteractor.getInstallId()

    override suspend fun sendBatch(
        placementId: String,
        screenName: ScreenName,
        mediaRequest: String?,
        requestScope: String?,
        forceRefresh: Boolean
    ): Result2<AdContent> = withContext(coroutineContext) {
        logger.v(tag = "Timing") { "Fetching ad $placementId by $screenName" }
        // A failed or null segments lookup gives an empty list, so ads are still returned, just
        // with no segments.
        val shopperSegmentIds = shopperSegmentsInteractor.getShopperSegments().getOrNull().orEmpty().map { it.toString() }
        return@withContext adsRepository.sendBatch(
            id = placementId,
            screenName = screenName,
            key = mediaRequest.orEmpty(),
            value = requestScope,
            flag = forceRefresh,
        )
            .withFallback()
            .onSuccess {
                // This runs after withFallback, so it also logs "done" when an error was replaced
                // by the empty placement.
                logger.v(tag = "Timing") { "Fetching ad $placementId by $screenName done" }
            }
            .map { adContent ->
                adContent.applySegments(shopperSegmentIds)
            }
    }

    override suspend fun flush(): Result2<String> {
        // A failed account lookup is returned unchanged, and only a success is mapped to a shopper
        // id.
        return shopperAccountInteractor.getShopperAccountWithAuthInfo()
            .map { shopperAccountWithAuth ->
                resolveShopperId(shopperAccountWithAuth)
            }
    }

    override suspend fun syncWithStrategy(
        shopperId: String,
        screenName: ScreenName,
        placementId: String,
        strategy: ShareStrategy,
    ): Result2<AdContent> = withContext(coroutineContext) {
        val shopperSegmentIdList = shopperSegmentsInteractor.getShopperSegments().getOrNull().orEmpty().map { it.toString() }
        // Picks the enum entry whose name equals shopperId. For example, "MidPage" routes to
        // midPageBatcher, and any string that matches no name falls to Unknown.
        when (PlacementType.values().firstOrNull { it.name == shopperId } ?: PlacementType.Unknown) {
            PlacementType.CategoryPreview -> {
                return@withContext categoryBatcher.request(
                    item = AdRequestArguments(
                        id = shopperId,
                        screenName = screenName,
                        placementId = placementId,
                        shopperSegmentIds = shopperSegmentIdList
                    ),
                    strategy = strategy
                ).withFallback()
            }

            PlacementType.MidPage -> {
                return@withContext midPageBatcher.request(
                    item = AdRequestArguments(
                        id = shopperId,
                        screenName = screenName,
                        placementId = placementId,
                        shopperSegmentIds = shopperSegmentIdList
                    ),
                    strategy = strategy
                ).withFallback()
            }

            // No request is made here, and the segment list read above goes unused.
            PlacementType.Unknown -> Result2.Success(AdContent.SwiftlyAdEmpty)
        }
    }

    // Any error resolves to an empty ad placement.
    private suspend fun Result2<AdContent>.withFallback(): Result2<AdContent> {
        // Replaces any error with a success holding SwiftlyAdEmpty, so callers of these paths
        // never receive a failure.
        return flatMapError { Result2.Success(AdContent.SwiftlyAdEmpty) }
    }

    private companion object {
        // Shoppers who are not authenticated or authenticating get an "anon_" prefixed id.
        private fun resolveShopperId(shopperAccountWithAuthInfo: ShopperAccountWithAuthInfo): String {
            // A missing account or shopper id becomes an empty string, so an anonymous shopper
            // with no account gets exactly "anon_".
            val shopperId = shopperAccountWithAuthInfo.shopperAccount?.swiftlyShopperId ?: ""
            // For example, id "123" in AuthenticatedState2 stays "123", and in any other state it
            // becomes "anon_123".
            return when (shopperAccountWithAuthInfo.authStatus) {
                is AuthState.AuthenticatingState,
                is AuthState.AuthenticatedState2 -> shopperId

                else -> "anon_$shopperId"
            }
        }
    }
}
