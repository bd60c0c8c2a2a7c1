/*
 * Opens the rebates list screens by name through Screens against a local PlatformServer and drives
 * them with JSON intents. Each test starts its own Screens with or without a shopper, then awaits
 * view states or events by reading the JSON they produce. The server holds two dairy rebates from
 * the start. Beyond the plain list, the tests cover clipping, sign-in for an anonymous shopper,
 * and taps reaching JS events. They also check that a shared batch merges two category fetches
 * into one request, and that the composite and widget screens pass intents to their list child.
 */
package app.rebates

import app.batch.RebateRepository
import app.outcome.Result2
import com.caltano.platform.framework.batcher.ShareStrategy
import com.pelnotro.gmap.harness.Screens
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rebate.LineMode
import stubs.PlatformServer
import ui.loyalty.intents.RebatesListCompositeIntentHandler
import ui.loyalty.intents.RebatesListCompositeWidgetIntentHandler
import ui.loyalty.intents.RebatesListIntentHandler
import ui.loyalty.intents.RebatesWidgetIntentHandler

/** The rebates list, opened by name through the bridge against the platform's stand-in. */
@RunWith(RobolectricTestRunner::class)
class RebatesListScreenTest {
    /**
     * The server is seeded when the test instance is built, so every test starts with rebates r1
     * and r2 in category dairy.
     */
    private val server = PlatformServer().start().apply {
        for (id in listOf("r1", "r2")) addRebate("b", JsonObject(mapOf("rebateId" to id, "category" to "dairy",
            "title" to "Title $id", "shortDescription" to "Save on $id", "valueDisplay" to "$1.00", "decorator" to "None",
            "brand" to "Brand $id").mapValues { JsonPrimitive(it.value) }))
    }
    /**
     * Null until start runs. Each test picks its own shopper, so Screens cannot be built up front,
     * and tearDown closes it only if a test created one.
     */
    private var screens: Screens? = null

    @After
    fun tearDown() {
        screens?.close()
        server.stop()
    }


    /**
     * Remembers the Screens it builds so tearDown can close it. A null shopper means nobody is
     * signed in.
     */
    private fun start(shopper: String?): Screens {
        val opened = Screens(server, shopper = shopper)
        screens = opened
        return opened
    }

    private fun open(shopper: String?): Screens.Screen {
        val opened = start(shopper)
        // The handler gets the repository graph through a lambda, so it reads the Koin graph of
        // this Screens. The arguments ask for grid mode with no saved state.
        return opened.open("RebatesListViewModel", RebatesListIntentHandler({ opened.koin.get() }, Json { ignoreUnknownKeys = true }),
            """{"displayMode":"Grid","state":null}""")
    }

    /**
     * Walks verticalListViewState, then couponsViewState, to the card with the given id and
     * returns its type. Any missing step yields null, so a predicate built on it simply stays
     * false until the list has loaded.
     */
    private fun cardType(state: JsonObject, id: String) = state["verticalListViewState"]?.jsonObject?.get("couponsViewState")
        ?.jsonArray?.map { it.jsonObject }?.firstOrNull { it["id"]?.jsonPrimitive?.content == id }?.get("type")?.jsonPrimitive?.content

    @Test
    fun listsTheRebatesAndShowsAClipAsClipped() {
        val screen = open("c1")
        // Waiting for r2 to show as Available first makes sure the clip below acts on a loaded
        // list.
        screen.awaitViewState { cardType(it, "r2") == "Available" }
        screen.intent("""{"type":"OnRebateListClipClicked","rebateId":"r2"}""")
        val clipped = screen.awaitViewState { cardType(it, "r2") == "Clipped" }
        assertEquals("Available", cardType(clipped, "r1"))
        // The clip must reach the server as a POST to the clipped path for branch b and customer
        // c1.
        assertTrue(server.requests.any { it.method == "POST" && it.path == "/rebates/clipped/b/customer/c1" })
    }

    @Test
    fun anAnonymousShoppersClipAsksToSignInAndSendsNothing() {
        val screen = open(null)
        screen.intent("""{"type":"OnRebateListClipClicked","rebateId":"r2"}""")
        // Without a shopper, the clip emits an AuthorizationRequired event and shows the sign-in
        // dialog. No POST of any kind may be sent.
        screen.awaitEvent { it.contains("AuthorizationRequired") }
        screen.awaitViewState { it["commonViewState"].toString().contains("Coupons signin dialog signin") }
        assertEquals(emptyList<String>(), server.requests.filter { it.method == "POST" }.map { it.path })
    }

    @Test
    fun aTappedRebateAndViewAllReachJs() {
        val screen = open("c1")
        screen.intent("""{"type":"OnRebateListCouponSelected","rebateId":"r2"}""")
        val tapped = screen.awaitEvent { it.contains("DidClickRebate") }
        // The event arrives as a JSON string, so it is parsed to read the rebate id it carries.
        assertEquals("r2", Json.parseToJsonElement(tapped).jsonObject["rebateId"]?.jsonPrimitive?.content)
        screen.intent("""{"type":"OnViewAllClicked"}""")
        screen.awaitEvent { it.contains("DidClickViewAll") }
    }

    @Test
    fun twoCategoriesInOneBatchShareOneRequestAndEachGetsItsOwnRebates() {
        server.addRebate("b", JsonObject(mapOf("rebateId" to "r3", "category" to "bakery", "title" to "Title r3",
            "shortDescription" to "Save on r3", "valueDisplay" to "$1.00", "decorator" to "None", "brand" to "Brand r3").mapValues { JsonPrimitive(it.value) }))
        // Only the repository is taken from the graph; no screen is opened in this test. A third
        // rebate in the bakery category gives the second fetch something of its own.
        val rebates = start("c1").koin.get<RebateRepository>()
        // Both fetches get this same strategy object, which is what lets them join one batch.
        val batch = ShareStrategy.RefCount("all", 2)
        val (dairy, bakery) = runBlocking {
            // The two fetches run concurrently, so both can join the batch before it is sent.
            listOf("dairy", "bakery").map { async { rebates.fetchRebates(LineMode.entries, it, null, null, false, batch) } }.awaitAll()
        }
        assertEquals(listOf("r1", "r2"), (dairy as Result2.Success).data.map { it.id })
        assertEquals(listOf("r3"), (bakery as Result2.Success).data.map { it.id })
        // The two categories must share a single GET on /rebates and still get back only their own
        // rebates, as the assertions above check.
        assertEquals(1, server.requests.count { it.method == "GET" && it.path.contains("/rebates") })
    }

    /**
     * ignoreUnknownKeys lets the composite and widget handlers read arguments or intents that have
     * fields their types do not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Returns the label of the clipped-coupons row, or null while that row is not yet in the
     * state.
     */
    private fun clippedRow(state: JsonObject) = state["clippedCoupons"]?.jsonObject?.get("labelText")?.jsonPrimitive?.content

    @Test
    fun theCompositeShowsTheListAndTheCouponRowsAndPassesIntentsOn() {
        val opened = start("c1")
        // The arguments name the "All" variant of RebatesListCompositeArguments by its fully
        // qualified type.
        val screen = opened.open("RebatesListCompositeViewModel", RebatesListCompositeIntentHandler({ opened.koin.get() }, json),
            """{"type":"com.caltano.platform.ui.loyalty.rebates.composite.RebatesListCompositeArguments.RebatesListCompositeArgumentsAll"}""")
        screen.awaitViewState { clippedRow(it) != null }
        // The list is the composite's first child, so card states are read there, not on the
        // composite itself.
        screen.children.first().awaitViewState { cardType(it, "r1") == "Available" }
        // The clip intent is sent to the composite. The child's card turning Clipped shows the
        // composite passed it on.
        screen.intent("""{"type":"OnRebateListClipClicked","rebateId":"r1"}""")
        screen.children.first().awaitViewState { cardType(it, "r1") == "Clipped" }
        screen.intent("""{"type":"OnClippedCouponsSelected"}""")
        screen.awaitEvent { it.contains("DidSelectClippedCoupons") }
    }

    @Test
    fun theWidgetsViewAllReachesJs() {
        val opened = start("c1")
        val screen = opened.open("RebatesWidgetViewModel", RebatesWidgetIntentHandler({ opened.koin.get() }, json),
            """{"type":"RebatesWidgetArguments"}""")
        // Matching the serialized state text for r2's id is enough to know the widget's list child
        // has loaded.
        screen.children.first().awaitViewState { it.toString().contains("\"id\":\"r2\"") }
        screen.intent("""{"type":"OnRebatesViewAllClicked"}""")
        screen.awaitEvent { it.contains("DidClickViewAllRebates") }
    }

    @Test
    fun theVerticalWidgetShowsTheCouponRowsAndPassesTheRedeemedRowOn() {
        val opened = start("c1")
        val screen = opened.open("RebatesListCompositeWidgetViewModel", RebatesListCompositeWidgetIntentHandler({ opened.koin.get() }, json),
            """{"type":"RebatesListCompositeWidgetArgumentsAll"}""")
        // In the vertical widget, the card list lives in the first child, while the clipped row
        // lives on the widget itself.
        screen.children.first().awaitViewState { cardType(it, "r2") == "Available" }
        screen.awaitViewState { clippedRow(it) != null }
        screen.intent("""{"type":"OnRedeemedCouponsSelected"}""")
        screen.awaitEvent { it.contains("DidSelectWidgetRedeemedCoupons") }
    }
}
