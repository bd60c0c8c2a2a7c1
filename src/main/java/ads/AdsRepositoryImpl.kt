/*
 * Routes ad requests to one of two remote sources, depending on Xandr flags read from the ads
 * configuration on every call. With Xandr on, single placements go through a CachedFetcher that
 * pairs the placement remote source with the local source. Batch add and remove calls pick a
 * remote source directly and bypass that fetcher.
 */
package ads

import ads.model.AdFetchParams
import ads.model.AdContent
import ads2.BatchUploadApi
import ads2.ItemListApi
import ads2.PageFeedApi
import app.analytics.events.ScreenName
import app.config.AppConfigProvider
import app.fetch.CachedFetcher
import app.outcome.Result2

class AdsRepositoryImpl(
    private val appConfigurationProvider: AppConfigProvider,
    private val adsRemoteDataSource: ItemListApi,
    private val adsPlacementRemoteDataSource: ItemListApi,
    private val adsLocalDataSource: PageFeedApi,
) : BatchUploadApi {


    /**
     * Builds the remote call from the params: the placement name is the first argument, and a null
     * categoryId is sent as an empty string. The local source's loadMore is passed as the fallback
     * and its fetchPage as the save step.
     */
    private val adsFlow = CachedFetcher<AdFetchParams, AdContent>(
        fromRemote = { params ->
            adsPlacementRemoteDataSource.updateItem(
                id = params.placementName,
                screenName = params.screenName,
                key = params.categoryId.orEmpty(),
                value = params.searchTerm,
            )
        },
        fallback = { params -> adsLocalDataSource.loadMore(params) },
        save = { params, value -> adsLocalDataSource.fetchPage(params, value) },
    )

    /**
     * Read from configuration on each access, so a flag change applies to the next call without
     * rebuilding the repository.
     */
    private val isXandrEnabled: Boolean
        get() = appConfigurationProvider.adsConfiguration.xandrAdsConfig.xandrEnabled

    /**
     * Loads an ad placement.
     *
     * With Xandr enabled the request goes through [adsFlow], which is backed by the
     * placement remote data source and the local data source; otherwise it goes
     * straight to [adsRemoteDataSource].
     */
    override suspend fun sendBatch(
        platform: String,
        screenName: ScreenName,
        categoryId: String,
        searchTerm: String?,
        reloadCachedData: Boolean,
    ): Result2<AdContent> {
        return if (isXandrEnabled) {
            // reloadCachedData is passed on as skipFallback.
            adsFlow.load(
                AdFetchParams(
                    screenName = screenName,
                    placementName = platform,
                    categoryId = categoryId,
                    searchTerm = searchTerm,
                ),
                skipFallback = reloadCachedData,
            )
        } else {
            adsRemoteDataSource.updateItem(platform, screenName, categoryId, searchTerm)
        }
    }

    override suspend fun addBatchItems(
        category: String,
        screenName: ScreenName,
        arrayIds: List<String>,
    ): Result2<Map<String, AdContent>> {
        // Mid-page placements need both flags, so with Xandr on but mid-page off, batch adds still
        // go to adsRemoteDataSource.
        return if (isXandrEnabled && appConfigurationProvider.adsConfiguration.xandrAdsConfig.xandrMidPageAdsEnabled) {
            adsPlacementRemoteDataSource.addItems(category, screenName, arrayIds)
        } else {
            adsRemoteDataSource.addItems(category, screenName, arrayIds)
        }
    }

    override suspend fun removeBatchItems(
        category: String,
        screenName: ScreenName,
        arrayIds: List<String>,
    ): Result2<Map<String, AdContent>> {
        // Checks only xandrEnabled, the same flag isXandrEnabled reads, so the source for removals
        // ignores the mid-page flag.
        return if (appConfigurationProvider.adsConfiguration.xandrAdsConfig.xandrEnabled) {
            adsPlacementRemoteDataSource.removeItems(category, screenName, arrayIds)
        } else {
            adsRemoteDataSource.removeItems(category, screenName, arrayIds)
        }
    }

}
