package app.rewards

import app.serializers.ModuleRegistry
import app.viewmodel.ScreenViewState
import com.caltano.platform.ui.loyalty.rewards.points.details.RewardPointsHistoryDetailsArguments
import com.caltano.platform.ui.loyalty.rewards.points.details.RewardPointsHistoryDetailsContentViewState
import com.caltano.platform.ui.loyalty.rewards.points.details.RewardPointsHistoryDetailsViewModel
import com.caltano.platform.ui.loyalty.rewards.points.details.RewardPointsHistoryDetailsViewState
import com.pelnotro.gmap.harness.Screens
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pointshistory.PointsHistoryDetailsViewModelContract
import stubs.PlatformServer

/** The rewards screens that no JS name reaches, created through app.rewards.RewardsModule against the platform's stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardsListScreensTest {
    private val server = PlatformServer().start()
    private val screens = Screens(server)

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    private fun details(entryId: String) = (screens.koin.get<PointsHistoryDetailsViewModelContract>() as RewardPointsHistoryDetailsViewModel).apply {
        initialize(RewardPointsHistoryDetailsArguments(entryId))
        attach()
        activate()
    }

    private suspend fun RewardPointsHistoryDetailsViewModel.content(until: (RewardPointsHistoryDetailsContentViewState) -> Boolean) =
        withTimeout(10_000) { viewStates.map { it as RewardPointsHistoryDetailsViewState }.first { until(it.contentViewState) } }

    @Test
    fun pointsEntryDetailsShowTheEntryFromTheServer() = runBlocking {
        server.rewards.addPoints("b", "c1", "ReceiptScanned", 40, "2026-03-01T10:00:00Z")
        val id = server.rewards.addPoints("b", "c1", "InStorePurchase", 250, "2026-03-02T10:00:00Z", "2027-03-02T00:00:00Z", "Main St")
        val state = details(id).content { it is RewardPointsHistoryDetailsContentViewState.ContentView.InStorePurchase }
        val json = Json { serializersModule = ModuleRegistry.createViewStateModule(); encodeDefaults = true }
            .encodeToJsonElement(PolymorphicSerializer(ScreenViewState::class), state).jsonObject
        val content = json.getValue("contentViewState").toString()
        assertTrue(content, "+250" in content && "Main St" in content && "290" in content)
        assertEquals(listOf("/loyalty-v2/loyalty/rewards/points/history/b/customer/c1/entry/$id"),
            server.requests.map { it.path }.filter { "/entry/" in it })
    }

    @Test
    fun anUnknownPointsEntryIsTheErrorState() = runBlocking {
        details("nope").content { it is RewardPointsHistoryDetailsContentViewState.Error }
        Unit
    }
}
