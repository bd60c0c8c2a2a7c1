/*
 * Runs AdsFetcher against the stub platform server, using the real repository, data source,
 * placement repository and in-memory cache taken from the harness's Koin graph. Only the segments,
 * account and install-id collaborators are replaced, with fixed answers. Each test seeds ads on
 * the server and calls sendBatch or syncWithStrategy. It then checks the returned AdContent and
 * how many requests reached /ads/placements. JUnit builds a fresh instance per test, so every test
 * gets its own server and harness, and tearDown closes both.
 */
package ads

import ads.model.AdContent
import ads2.AdRequestConverter
import ads2.AdsFetcher
import app.analytics.events.ScreenName
import app.auth.api.ShopperAccountInteractor2
import app.config.AppConfigProvider
import app.core.SystemTimeProvider
import app.outcome.Result2
import com.caltano.platform.framework.batcher.ShareStrategy
import com.caltano.platform.swiftlyservice.ads.api.DefaultApi
import com.pelnotro.gmap.harness.Screens
import install.id.AnalyticsInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import segments.ShopperSegmentsInteractor
import stubs.PlatformServer

@RunWith(RobolectricTestRunner::class)
class AdsFetcherTest {
    private val server = PlatformServer().start()
    private val screens = Screens(server)

    // The shopper is in segment 7.
    private val segments = object : ShopperSegmentsInteractor {
        // force is ignored; a refresh returns the same one-element list as a plain read.
        override suspend fun refreshSegments(force: Boolean) = getShopperSegments()
        override suspend fun getShopperSegments(): Result2<List<Int>> = Result2.Success(listOf(7))
    }

    /**
     * The ads API's base URL points at the stub server, so every placement request is recorded in
     * server.requests. The cache runs on Dispatchers.Default limited to parallelism 1, so its
     * reads and writes run one at a time.
     */
    private val fetcher = screens.koin.let { koin ->
        val config = koin.get<AppConfigProvider>()
        val api = DefaultApi(null, koin.get(), errorHandler = koin.get(), baseUrl = server.baseUrl)
        val segmentsApi = com.caltano.platform.swiftlyservice.adsegments.api.DefaultApi(null, koin.get(), errorHandler = koin.get())
        val repository = AdsRepositoryImpl(config, AdsApiDataSource(config, api), AdPlacementRepository(config, api, segmentsApi),
            InMemoryAdsCache(Dispatchers.Default.limitedParallelism(1)))
        AdsFetcher(repository, segments, NoAccount,
            object : AnalyticsInteractor { override fun getInstallId() = "install-1" },
            Dispatchers.Default, SystemTimeProvider, AdRequestConverter())
    }

    // The account is not asked for by these calls.
    private object NoAccount : ShopperAccountInteractor2 {
        /**
         * Every member throws IllegalStateException through error(), so a test fails at once if
         * the fetcher ever reaches for the account.
         */
        override val shopperAccountFlow get() = error("not asked for")
        override val authSessionFlow get() = error("not asked for")
        override fun observeShopperAccount() = error("not asked for")
        override suspend fun getShopperAccount(shouldRefresh: Boolean) = error("not asked for")
        override suspend fun getShopperId() = error("not asked for")
        override suspend fun getShopperAccountWithAuthInfo() = error("not asked for")
        override suspend fun updateAttributes(attributes: app.model.ShopperAttributes) = error("not asked for")
    }

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    @Test
    fun aPlacementCarriesTheShoppersSegmentsAndAFailedOneIsEmpty() = runBlocking {
        server.ads.addAd(Json.decodeFromString<JsonObject>(
            """{"placementId":"HeroTop","ad":{"pid":"p1","type":"Banner","externalPlacementId":"/123/hero","sizes":[{"width":320,"height":50}]}}"""))

        // The shopper's Int segment 7 is expected to come back as the string "7" in the banner's
        // segmentIds.
        val ad = fetcher.sendBatch("HeroTop", ScreenName.LoyaltyHome, null, null, false).getOrNull() as AdContent.SwiftlyBannerAd
        assertEquals(listOf("7"), ad.adPlacementData.segmentIds)

        // With the server stopped, the HeroBottom request cannot succeed, and the result is
        // expected to be SwiftlyAdEmpty rather than null or a failure.
        server.stop()
        assertEquals(AdContent.SwiftlyAdEmpty, fetcher.sendBatch("HeroBottom", ScreenName.LoyaltyHome, null, null, false).getOrNull())
    }

    @Test
    fun requestsSharingAStrategyGoOutAsOneBatch() = runBlocking {
        // The ad is stored under the parent and child placement joined with a colon, matching the
        // "HeroTop" and "CategoryPreview" arguments passed below.
        server.ads.addAd(Json.decodeFromString<JsonObject>(
            """{"placementId":"HeroTop:CategoryPreview","ad":{"pid":"p1","type":"Banner","externalPlacementId":"/123/preview","sizes":[{"width":320,"height":50}]}}"""))
        // Both calls below pass this same strategy object with a count of 2, and the test expects
        // them to leave as one placements request.
        val strategy = ShareStrategy.RefCount("category", 2)
        // Both async blocks run on runBlocking's single thread and are started before awaitAll
        // suspends, so the two requests are pending together.
        val ads = listOf(async { fetcher.syncWithStrategy("CategoryPreview", ScreenName.CouponCategoryMenu, "HeroTop", strategy) },
            async { fetcher.syncWithStrategy("CategoryPreview", ScreenName.CouponCategoryMenu, "HeroTop", strategy) }).awaitAll()

        assertEquals(1, server.requests.count { it.path == "/ads/placements" })
        // Each request finds its banner in the batch's answer, which is keyed by placement.
        assertEquals(listOf("/123/preview", "/123/preview"),
            ads.map { (it.getOrNull() as AdContent.SwiftlyBannerAd).adPlacementData.externalPlacementId })
    }

    @Test
    fun eachBatchOfAStrategyIsFetchedOnceAndAnswersOnlyItsOwnRequests() = runBlocking {
        // A count of 1 lets the first call go out on its own; the 400 delay below is well past the
        // 100 given here.
        val strategy = ShareStrategy.RefCountWithTimeout("category", 1, 100)
        // No ad is seeded yet, so this result is not checked; the call only fills and sends the
        // first batch.
        fetcher.syncWithStrategy("CategoryPreview", ScreenName.CouponCategoryMenu, "HeroTop", strategy)
        // The batch went out at its count; its timeout passing sends nothing more.
        delay(400)
        assertEquals(1, server.requests.count { it.path == "/ads/placements" })

        // Seeding only now means the banner can only come from a new request, so the expected
        // "/123/preview" shows the first batch's answer was not reused.
        server.ads.addAd(Json.decodeFromString<JsonObject>(
            """{"placementId":"HeroTop:CategoryPreview","ad":{"pid":"p1","type":"Banner","externalPlacementId":"/123/preview","sizes":[{"width":320,"height":50}]}}"""))
        val ad = fetcher.syncWithStrategy("CategoryPreview", ScreenName.CouponCategoryMenu, "HeroTop", strategy).getOrNull()
        assertEquals("/123/preview", (ad as AdContent.SwiftlyBannerAd).adPlacementData.externalPlacementId)
    }
}
