/*
 * Drives AdsRepositoryImpl directly against the stub platform server, with the same real
 * collaborators the fetcher test uses. A single test seeds one banner, then counts placement
 * requests to check three things: the first call fetches, a repeat with the last argument false is
 * served from the cache, and true forces a reload. A placement with no seeded ad is expected to
 * yield SwiftlyAdEmpty.
 */
package ads

import ads.model.AdContent
import app.analytics.events.ScreenName
import app.config.AppConfigProvider
import com.caltano.platform.swiftlyservice.ads.api.DefaultApi
import com.pelnotro.gmap.harness.Screens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.PlatformServer

@RunWith(RobolectricTestRunner::class)
class AdsRepositoryTest {
    private val server = PlatformServer().start()
    private val screens = Screens(server)

    // Built as ads/di/AdsModule builds them, with the ad service's base URL pointed at the server.
    private val repository = screens.koin.let { koin ->
        val config = koin.get<AppConfigProvider>()
        val api = DefaultApi(null, koin.get(), errorHandler = koin.get(), baseUrl = server.baseUrl)
        val segments = com.caltano.platform.swiftlyservice.adsegments.api.DefaultApi(null, koin.get(), errorHandler = koin.get(), authTokenFromClient = server.baseUrl)
        AdsRepositoryImpl(config, AdsApiDataSource(config, api), AdPlacementRepository(config, api, segments),
            InMemoryAdsCache(Dispatchers.Default.limitedParallelism(1)))
    }

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    /**
     * Counts every placements request the server has seen since this test's server started, so the
     * counts below are cumulative.
     */
    private fun placementRequests() = server.requests.count { it.path == "/ads/placements" }

    @Test
    fun aStoredPlacementIsServedForItsIdThenFromTheCacheUntilReloaded() = runBlocking {
        server.ads.addAd(Json.decodeFromString<JsonObject>(
            """{"placementId":"HeroTop","ad":{"pid":"p1","type":"Banner","externalPlacementId":"/123/hero","sizes":[{"width":320,"height":50}]}}"""))

        val first = repository.sendBatch("HeroTop", ScreenName.LoyaltyHome, "c1", null, false).getOrNull()
        assertEquals("/123/hero", (first as AdContent.SwiftlyBannerAd).adPlacementData.externalPlacementId)

        // Same arguments with false: the count staying at 1 shows the answer came from
        // InMemoryAdsCache.
        repository.sendBatch("HeroTop", ScreenName.LoyaltyHome, "c1", null, false)
        assertEquals(1, placementRequests())
        // Passing true bypasses the cache, taking the count from 1 to 2.
        repository.sendBatch("HeroTop", ScreenName.LoyaltyHome, "c1", null, true)
        assertEquals(2, placementRequests())

        assertEquals(AdContent.SwiftlyAdEmpty, repository.sendBatch("HeroBottom", ScreenName.LoyaltyHome, "c1", null, false).getOrNull())
    }
}
