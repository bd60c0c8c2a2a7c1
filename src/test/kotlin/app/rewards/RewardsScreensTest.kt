package app.rewards

import app.di11.AppQualifiers
import app.loyalty.rewards.RewardPointsApi
import app.loyalty.rewards.RewardPointsApiImpl
import app.loyalty.rewards.RewardPointsRepository
import app.rewardpoints.RewardPointsService
import app.rewards.intent.RewardPointsHistoryHandler
import com.caltano.platform.swiftlyservice.loyalty.api.LoyaltyWalletRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RewardsRoutesApi
import com.pelnotro.gmap.harness.Screens
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.PlatformServer

/** The points, rewards and phone key screens, opened by name through the bridge against the platform's stand-in. */
@RunWith(RobolectricTestRunner::class)
class RewardsScreensTest {
    private val server = PlatformServer().start()

    /** The clients and repositories as app.loyalty.di.LoyaltyModule binds them. */
    private val loyalty = module {
        single { RewardsRoutesApi(get(AppQualifiers.shopperAccountAuthorizedRequester), get(), errorHandler = get()) }
        single { LoyaltyWalletRoutesApi(get(AppQualifiers.shopperAccountAuthorizedRequester), get(), errorHandler = get()) }
        single<RewardPointsApi> { RewardPointsApiImpl(get(), get()) }
        single<RewardPointsService> { RewardPointsRepository(get(), get()) }
    }

    private val screens = Screens(server, loyalty, *RewardsModule().modules().toTypedArray())

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    private fun JsonObject.section() = getValue("sectionViewState").jsonObject.getValue("sections").jsonArray

    @Test
    fun pointsHistoryShowsTheShoppersEntriesInTheChosenTab() {
        server.rewards.addPoints("b", "c1", "InStorePurchase", 250, "2026-03-01T10:00:00Z", "2027-03-01T00:00:00Z", "Main St")
        server.rewards.addPoints("b", "c2", "ReceiptScanned", 40, "2026-03-02T10:00:00Z")
        val screen = screens.open("RewardPointsHistoryViewModel", RewardPointsHistoryHandler({ screens.koin.get() }, Json))
        val history = screen.awaitViewState { it["state"]?.jsonPrimitive?.content == "Loaded" }
        assertEquals("250", history.getValue("balanceText").jsonPrimitive.content)
        val row = history.section().single().jsonObject
        assertEquals(listOf("+250", "250"), listOf(row["amountChangeText"], row["totalRemainingText"]).map { it!!.jsonPrimitive.content })

        screen.intent("""{"type":"OnTabPressed","id":1}""")
        val expiring = screen.awaitViewState { it.getValue("tabsViewState").jsonObject["selectedTabIndex"]?.jsonPrimitive?.int == 1 }
        val expiringRow = expiring.section().single().jsonObject
        assertEquals(listOf("3/1/27", "250"), listOf(expiringRow["labelText"], expiringRow["trailingText"]).map { it!!.jsonPrimitive.content })

        screen.intent("""{"type":"OnHistoryRowClicked","id":"${row.getValue("id").jsonPrimitive.content}"}""")
        screen.awaitEvent { "DidClickHistoryRow" in it && row.getValue("id").jsonPrimitive.content in it }
    }
}
