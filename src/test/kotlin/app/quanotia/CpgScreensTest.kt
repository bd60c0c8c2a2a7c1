/*
 * Opens the CPG offer screens by view-model name through the Screens harness and reads their
 * states and events as JSON, over bonus offers, redeemed offers and reward points held by the
 * PlatformServer. Two offers, "mn" and "tx", are added once per test instance, each tied to one
 * state and one point, so each test can check that only the matching offer appears. Intents are
 * sent as JSON strings with a type field. awaitViewState and awaitEvent wait for a state or event
 * that meets a condition.
 */
package app.quanotia

import app.loyalty.quanotia.CpgOfferDetailsScreenDefinition
import app.loyalty.quanotia.QuanoTiaListScreenDefinition
import com.pelnotro.gmap.harness.Screens
import cpgwidget.QuanoTiaWidgetHandler
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.PlatformServer

/** The CPG offers screens, opened by their JS names through the bridge, over the bonus offers the platform's stand-in holds. */
@RunWith(RobolectricTestRunner::class)
class CpgScreensTest {
    /**
     * The offers are added in the property initializer, before any Screens is built; offer() reads
     * no instance state, so calling it here is fine.
     */
    private val server = PlatformServer().start().apply {
        bonusOffers.addOffer("b", offer("mn"), setOf("MN"), at = 44.98 to -93.27)
        bonusOffers.addOffer("b", offer("tx"), setOf("TX"), at = 29.76 to -95.37)
    }
    /**
     * Nullable because each test builds its own harness through screens(), and tearDown closes it
     * only if one was made.
     */
    private var screens: Screens? = null

    @After
    fun tearDown() {
        screens?.close()
        server.stop()
    }

    private fun offer(id: String) = JsonObject(mapOf("bonusOfferId" to id, "bannerId" to "b", "title" to "Offer $id",
        "shortDescription" to "Buy $id", "displayPointsValue" to "100 pts", "status" to "Available", "decorator" to "None")
        .mapValues { JsonPrimitive(it.value) })

    /**
     * Each call builds a new Screens and keeps it for tearDown; the shopper defaults to c1, and
     * null opens the screens signed out.
     */
    private fun screens(shopper: String? = "c1") = Screens(server, shopper = shopper).also { screens = it }

    /**
     * The definition pulls its dependency from the new harness's Koin container and decodes with
     * the default Json.
     */
    private fun openList(arguments: String) = screens().let { it.open("QuanoTiaListViewModel", QuanoTiaListScreenDefinition({ it.koin.get() }, Json), arguments) }

    @Test
    fun offersByStateListOnlyThoseRunningThere() {
        val screen = openList("""{"type":"QuanoTiaListArgumentsByUsaState","usaState":"MN"}""")

        // The test first waits for mn's text and then checks that the same state lacks tx's, so
        // the absence is not checked against a still-empty state.
        assertFalse("Buy tx" in screen.awaitViewState { "Buy mn" in it.toString() }.toString())
        screen.intent("""{"type":"OnRebateListCouponSelected","rebateId":"mn"}""")
        // Selecting the row must emit a DidPressCpgOffer event that names mn.
        screen.awaitEvent { "DidPressCpgOffer" in it && "mn" in it }
    }

    @Test
    fun offersByCoordinatesListOnlyThoseNearThem() {
        // The point (29.7, -95.4) lies within about 0.06 degrees of tx's point and far from mn's.
        val screen = openList("""{"type":"QuanoTiaListArgumentsByLatLong","lat":29.7,"long":-95.4}""")

        assertFalse("Buy mn" in screen.awaitViewState { "Buy tx" in it.toString() }.toString())
    }

    private fun openDetails(offerId: String) = screens().let {
        it.open("CpgOfferDetailsViewModel", CpgOfferDetailsScreenDefinition({ it.koin.get() }, Json),
            """{"offerData":{"offerId":"$offerId","offerType":"BonusOffer"}}""")
    }

    /**
     * Returns null at any missing step, so a wait on it just continues until a load state appears.
     */
    private fun loadState(state: JsonObject) = state["commonViewState"]?.jsonObject?.get("loadState")?.jsonPrimitive?.content

    @Test
    fun anOffersDetailsShowTheOfferFromThePlatform() {
        val screen = openDetails("mn")

        val card = screen.awaitViewState { loadState(it) == "Loaded" }.getValue("couponCoreState").jsonObject
        assertEquals("mn" to "100 pts", card["id"]?.jsonPrimitive?.content to card["valueText"]?.jsonPrimitive?.content)

        screen.intent("""{"type":"OnBraleVoClicked"}""")
        // Backslashes are removed before matching so that escaped quotes inside the event text
        // still match.
        screen.awaitEvent { "CpgOfferDetailsDidPressBraleVo" in it && "\"offerId\":\"mn\"" in it.replace("\\", "") }
    }

    @Test
    fun anUnknownOfferGivesTheErrorState() {
        val screen = openDetails("nowhere")

        val state = screen.awaitViewState { loadState(it) == "Failed" }
        assertFalse("Buy" in state.toString())
        // Exactly one request for the unknown offer reached the server's active-offer path.
        assertEquals(1, server.requests.count { "bonus-offers/active/b/nowhere" in it.path })
    }

    @Test
    fun theRedeemedListShowsTheShoppersRedeemedOffersAndNoRedeemedRow() {
        // The redeemed entry belongs to shopper c1 under banner b and refers to offer tx.
        server.bonusOffers.addRedeemed("b", "c1", JsonObject(mapOf("clippedId" to "k1", "bonusOfferId" to "tx", "brand" to "Acme",
            "title" to "Offer tx", "shortDescription" to "Bought tx", "startDate" to "2026-01-01", "endDate" to "2026-12-31",
            "expirationDate" to "2026-12-31", "status" to "Available").mapValues { JsonPrimitive(it.value) }))
        val screen = openList("""{"type":"QuanoTiaListArgumentsRedeemed"}""")

        val state = screen.awaitViewState { "Bought tx" in it.toString() }
        assertFalse("Buy mn" in state.toString())
        // The redeemed list is expected to carry no redeemed-row state at all.
        assertNull(state["redeemedQuanoTiaRowViewState"])
    }

    @Test
    fun theWidgetShowsThePointsBalanceAndItsHelpSheet() {
        // Gives c1 250 points under banner b, which the widget must show as its balance.
        server.rewards.addPoints("b", "c1", "InStorePurchase", 250, "2026-03-01T10:00:00Z")
        val screen = screens().let { it.open("QuanoTiaListCompositeWidgetViewModel", QuanoTiaWidgetHandler { it.koin.get() },
            """{"type":"QuanoTiaListCompositeWidgetArgumentsByUsaState","usaState":"TX"}""") }

        val loaded = screen.awaitViewState { loadState(it) == "Loaded" && "250" in it["pointsBalanceViewState"].toString() }
        assertNull(loaded["bottomSheetViewState"])
        // The widget has exactly one child screen, a list that for TX shows tx's offer and not
        // mn's.
        assertFalse("Buy mn" in screen.children.single().awaitViewState { "Buy tx" in it.toString() }.toString())

        // Help must set both the sheet and its content, and dismissing must clear the sheet again.
        screen.intent("""{"type":"OnHelpPress"}""")
        screen.awaitViewState { it["bottomSheetViewState"] != null && it["bottomSheetContentViewState"] != null }
        screen.intent("""{"type":"OnSheetDismiss"}""")
        screen.awaitViewState { it["bottomSheetViewState"] == null }
    }
}
