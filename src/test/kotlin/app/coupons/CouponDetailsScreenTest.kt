/*
 * Opens the coupon details screen by its JS name against the local platform server, which holds
 * two dairy rebates and a dairy category. It checks clipping of a rebate and of a coupon, the
 * anonymous path and an unknown id. The open helper builds Screens for a shopper, or for none when
 * null, and keeps it for tearDown. It hands CouponDetailsIntentHandler a lazy Koin lookup. Each
 * test waits on view-state JSON fields, then inspects the server's recorded requests by method and
 * path. Two tests also read the result afterwards through another screen or the coupons
 * interactor.
 */
package app.coupons

import app.coupons3.CouponsInteractor
import app.outcome.Result2
import com.pelnotro.gmap.harness.Screens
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
import stubs.PlatformServer
import ui.loyalty.intents.CouponDetailsIntentHandler
import ui.loyalty.intents.RebatesListIntentHandler

/** The coupon details screen, opened by its JS name through the bridge, on a rebate that the platform's stand-in holds. */
@RunWith(RobolectricTestRunner::class)
class CouponDetailsScreenTest {
    /**
     * Seeded at construction, so every test starts with rebates r1 and r2, both in the dairy
     * category that is added next.
     */
    private val server = PlatformServer().start().apply {
        for (id in listOf("r1", "r2")) addRebate("b", JsonObject(mapOf("rebateId" to id, "category" to "dairy",
            "title" to "Title $id", "shortDescription" to "Save on $id", "valueDisplay" to "$1.00", "decorator" to "None",
            "brand" to "Brand $id").mapValues { JsonPrimitive(it.value) }))
        rebateRoutes.addCouponCategory(JsonObject(mapOf("id" to JsonPrimitive("dairy"), "displayName" to JsonPrimitive("Dairy"),
            "altText" to JsonPrimitive("Dairy"), "ordinal" to JsonPrimitive(1), "imageUrl" to JsonPrimitive("https://img/dairy.png"))))
    }
    private var screens: Screens? = null
    private val json = Json { ignoreUnknownKeys = true }

    @After
    fun tearDown() {
        screens?.close()
        server.stop()
    }


    /**
     * isRebate defaults to true; the coupon test passes false, and its clip then goes to the
     * coupon activate path.
     */
    private fun open(shopper: String?, rebateId: String, isRebate: Boolean = true): Pair<Screens, Screens.Screen> {
        val opened = Screens(server, shopper = shopper)
        screens = opened
        return opened to opened.open("CouponDetailsViewModel", CouponDetailsIntentHandler({ opened.koin.get() }, json),
            """{"couponId":"$rebateId","isRebate":$isRebate}""")
    }

    /**
     * Follows clipButtonViewState, content, text; any missing level yields null instead of
     * throwing.
     */
    private fun clipLabel(state: JsonObject) = state["clipButtonViewState"]?.jsonObject?.get("content")?.jsonObject?.get("text")?.jsonPrimitive?.content

    /**
     * Finds the card whose id matches in verticalListViewState.couponsViewState and returns its
     * type, or null when the list or the card is absent.
     */
    private fun cardType(state: JsonObject, id: String) = state["verticalListViewState"]?.jsonObject?.get("couponsViewState")
        ?.jsonArray?.map { it.jsonObject }?.firstOrNull { it["id"]?.jsonPrimitive?.content == id }?.get("type")?.jsonPrimitive?.content

    @Test
    fun aClipFromTheDetailsShowsAsClippedInTheRebatesList() {
        val (opened, screen) = open("c1", "r2")
        // Waiting for Available means the details have loaded before the clip intent is sent.
        screen.awaitViewState { it["couponCoreState"]?.jsonObject?.get("type")?.jsonPrimitive?.content == "Available" }
        screen.intent("""{"type":"OnRebateDetailsClipClicked","couponId":"r2"}""")
        screen.awaitViewState { clipLabel(it) == "Coupon details clip button clipped text" }
        // A rebate clip is a POST to the clipped-rebates path for banner b and shopper c1.
        assertTrue(server.requests.any { it.method == "POST" && it.path == "/rebates/clipped/b/customer/c1" })
        // The list is opened on the same Screens, so it shares the clip made from the details; r1,
        // never clipped, must stay Available.
        val list = opened.open("RebatesListViewModel", RebatesListIntentHandler({ opened.koin.get() }, json), """{"displayMode":"Grid","state":null}""")
        list.awaitViewState { cardType(it, "r2") == "Clipped" && cardType(it, "r1") == "Available" }
    }

    @Test
    fun aCouponIsClippedByItsClippingId() {
        server.couponRoutes.addCoupon("b", Json.parseToJsonElement("""{"id":"k1","clippingId":"k1-clip","displayValue":"$0.50",
            "offer":{"id":"o1","banner":"b","title":"Cereal","type":"COUPON","categoryDisplayNames":[],"source":"s","sourceId":"s1",
            "swiftlyCategorization":{},"brandName":"Brand k1"}}""").jsonObject)
        val (opened, screen) = open("c1", "k1", isRebate = false)
        screen.awaitViewState { it["couponCoreState"]?.jsonObject?.get("brandText")?.jsonPrimitive?.content == "Brand k1" }
        screen.intent("""{"type":"OnRebateDetailsClipClicked","couponId":"k1"}""")
        screen.awaitViewState { clipLabel(it) == "Coupon details clip button clipped text" }
        // A coupon clip is a PUT to the activate path, unlike the rebate's POST.
        assertTrue(server.requests.any { it.method == "PUT" && it.path == "/loyalty/coupon/b/customer/c1/activate" })
        // The wallet's count of clipped coupons now holds it.
        assertEquals(Result2.Success(1), runBlocking { opened.koin.get<CouponsInteractor>().loadCoupons(false) })
        // Another shopper's count is their own.
        opened.signIn("c2")
        // The interactor comes from the same container, so the zero follows from the change of
        // shopper alone.
        assertEquals(Result2.Success(0), runBlocking { opened.koin.get<CouponsInteractor>().loadCoupons(false) })
    }

    @Test
    fun anAnonymousShoppersClipAsksToSignInAndSendsNothing() {
        val (_, screen) = open(null, "r2")
        screen.awaitViewState { it["couponCoreState"]?.jsonObject?.get("type")?.jsonPrimitive?.content == "Available" }
        screen.intent("""{"type":"OnRebateDetailsClipClicked","couponId":"r2"}""")
        screen.awaitViewState { it["commonViewState"].toString().contains("Coupons signin dialog signin") }
        // Not a single POST was recorded, so the rebate clip path was never called.
        assertEquals(emptyList<String>(), server.requests.filter { it.method == "POST" }.map { it.path })
    }

    @Test
    fun anUnknownOfferIdGivesTheErrorState() {
        val (_, screen) = open("c1", "nope")
        val failed = screen.awaitViewState { it["commonViewState"]?.jsonObject?.get("loadState")?.jsonPrimitive?.content == "Failed" }
        // After the failure the core card keeps its Skeleton type.
        assertEquals("Skeleton", failed["couponCoreState"]?.jsonObject?.get("type")?.jsonPrimitive?.content)
        // The details lookup is a GET keyed by banner, id and shopper, here with id nope.
        assertTrue(server.requests.any { it.method == "GET" && it.path == "/rebates/active/b/nope/c1" })
    }
}
