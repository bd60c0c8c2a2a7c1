package app.challenges

import app.serializers.ModuleRegistry
import com.pelnotro.gmap.harness.Screens
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.PlatformServer

/** The challenge details composite, opened by its JS name through the bridge against the platform's stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChallengeDetailsScreenTest {
    private val server = PlatformServer().start()

    /** The challenge the platform offers, stored once the program's start has warmed the challenges' cache. */
    private fun offerChallenge() = server.apply {
        challenges.addChallenge("b", JsonObject(mapOf(
            "bannerId" to "b", "challengeId" to "c-1", "status" to "Available", "displayName" to "Buy three",
            "endDate" to "2027-06-30T00:00:00Z",
        ).mapValues { JsonPrimitive(it.value) } + ("progress" to Json.parseToJsonElement(
            """{"progressDisplay":"0","delimiter":"/","totalDisplay":"3","progress":0,"total":3}"""))))
    }
    private var screens: Screens? = null

    /** The Json that HandlerModule hands its handlers: the nearby-stores arguments are polymorphic. */
    private val handlerJson = Json { isLenient = true; ignoreUnknownKeys = true; serializersModule = ModuleRegistry.createArgumentsModule() }

    @After
    fun tearDown() {
        screens?.close()
        server.stop()
    }

    /** Opens the composite on [challengeId]; its first child is the details (the handler's footer). */
    private fun open(challengeId: String, shopper: String? = "c1"): Pair<Screens.Screen, Screens.Screen> {
        val opened = Screens(server, shopper = shopper)
        screens = opened
        offerChallenge()
        val screen = opened.open("ChallengeDetailsCompositeViewModel", ChallengeDetailsCompositeViewModelHandler({ opened.koin.get() }, handlerJson),
            """{"challengeId":"$challengeId","nearbyStoresArguments":{"type":"NearbyStoresArgumentsSpecificLocation",
               "id":"$challengeId","itemType":"Challenge","latitude":40.7,"longitude":-74.0}}""")
        return screen to screen.children.first()
    }

    private fun JsonObject.card() = get("challengeCardCoreViewState")?.toString().orEmpty()

    private fun JsonObject.common() = getValue("commonViewState").jsonObject

    private fun requests(path: String) = server.requests.count { path in it.path }

    @Test
    fun theDetailsLoadFromTheServer() {
        val (_, details) = open("c-1")

        val state = details.awaitViewState { "Buy three" in it.card() }
        assertEquals("NonActivated", state.getValue("challengeCardCoreViewState").jsonObject["type"]?.jsonPrimitive?.content)
        assertEquals(1, requests("/challenges/b/c-1/customer/c1/details"))
    }

    @Test
    fun anActivationIsShownActive() {
        val (composite, details) = open("c-1")
        details.awaitViewState { "Buy three" in it.card() }

        composite.intent("""{"type":"OnChallengeActivateClicked","challengeId":"c-1"}""")
        details.awaitViewState { "Challenges tag active" in it.card() }
        assertEquals(1, requests("/activate"))
    }

    @Test
    fun anAnonymousShoppersActivationAsksForSignInAndCallsNothing() {
        val (composite, details) = open("c-1", shopper = null)
        details.awaitViewState { "\"Failed\"" in it.common().toString() }

        composite.intent("""{"type":"OnChallengeActivateClicked","challengeId":"c-1"}""")
        details.awaitViewState { "Coupons signin dialog title" in it.common().toString() }
        // An anonymous shopper is asked for with no customer, which the platform refuses; nothing is asked for a shopper.
        assertEquals(0, server.requests.count { "/customer/" in it.path && "/customer//" !in it.path })
    }

    @Test
    fun anUnknownChallengeIsTheErrorState() {
        val (_, details) = open("c-404")

        val state = details.awaitViewState { "\"Failed\"" in it.common().toString() }
        assertEquals("", state.card())
        assertEquals(1, requests("/challenges/b/c-404/customer/c1/details"))
    }

    @Test
    fun theChildrensEventsReachJsAsTheComposites() {
        val (composite, _) = open("c-1")

        composite.intent("""{"type":"OnNearbyStorePressed","storeId":"s2"}""")
        assertTrue(composite.awaitEvent { "DidSelectNearbyStore" in it }.contains("\"storeId\":\"s2\""))

        // The scan button reads the session in the background after the screen opens, so it is tapped until it knows it.
        val end = System.currentTimeMillis() + 10_000
        while (composite.events.toList().none { "ChallengeDetailsDidPressScanReceipt" in it }) {
            check(System.currentTimeMillis() < end) { "no scan event; events: ${composite.events}" }
            composite.intent("""{"type":"OnBraleVoClicked"}""")
            Thread.sleep(200)
            ShadowLooper.idleMainLooper()
        }
    }
}
