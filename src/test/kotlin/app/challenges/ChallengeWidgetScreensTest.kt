package app.challenges

import app.di.ads.AdsModules
import app.di10.DataModule
import app.offers.OffersModule
import app.rewards.RewardsModule
import camera.di.CameraModule
import challenge.ChallengeViewModelHandler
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
import stubs.PlatformServer

/** The wallet's challenges widget and the challenge list composite, opened by name through the bridge. */
@RunWith(RobolectricTestRunner::class)
class ChallengeWidgetScreensTest {
    private val server = PlatformServer().start()

    // The screens as OffersModule binds them, over the loyalty data, the points (RewardsModule), the ad
    // placements (AdsModules) and the current store (CameraModule over DataModule's stores).
    private val screens by lazy { screens("c1") }
    private var opened: Screens? = null

    private fun screens(shopper: String?) = Screens(server, shopper = shopper).also { opened = it }

    @After
    fun tearDown() {
        opened?.close()
        server.stop()
    }

    private fun addChallenge(id: String) = server.challenges.addChallenge("b", JsonObject(mapOf(
        "bannerId" to "b", "challengeId" to id, "status" to "Available", "displayName" to "Buy $id",
        "endDate" to "2027-06-30T00:00:00Z",
    ).mapValues { JsonPrimitive(it.value) } + ("progress" to Json.parseToJsonElement(
        """{"progressDisplay":"0","delimiter":"/","totalDisplay":"3","progress":0,"total":3}"""))))

    @Test
    fun theWidgetListsTheShoppersChallengesAndPointsAndActivatesOne() {
        addChallenge("c-1")
        server.rewards.addPoints("b", "c1", "InStorePurchase", 620, "2026-03-01T10:00:00Z")
        val widget = screens.open("ChallengesListWidgetCompositeViewModel",
            ChallengesListWidgetCompositeViewModelHandler({ screens.koin.get() }, Json), "{}")

        widget.awaitViewState { "620" in it["pointsBalanceViewState"].toString() }
        val list = widget.children.single()
        list.awaitViewState { "Buy c-1" in it.toString() }

        // The challenge intents go to the widget's list, which activates for the shopper.
        widget.intent("""{"type":"OnChallengeActivateClicked","challengeId":"c-1"}""")
        list.awaitViewState { "Challenges tag active" in it.toString() }
        assertEquals(1, server.requests.count { "/activate" in it.path })
    }

    @Test
    fun theWidgetsHelpOpensTheSheetAndItsDismissalClosesIt() {
        val widget = screens.open("ChallengesListWidgetCompositeViewModel",
            ChallengesListWidgetCompositeViewModelHandler({ screens.koin.get() }, Json), "{}")
        widget.awaitViewState { "Loaded" in it["commonViewState"].toString() }

        widget.intent("""{"type":"OnHelpPress"}""")
        val open = widget.awaitViewState { it["bottomSheetViewState"] != null }
        assertTrue("program about content" in open["bottomSheetContentViewState"].toString())
        widget.intent("""{"type":"OnSheetDismiss"}""")
        widget.awaitViewState { it["bottomSheetViewState"] == null && it["bottomSheetContentViewState"] == null }
    }

    @Test
    fun theCompositeListsTheChallengesAndPassesASelectionOn() {
        addChallenge("c-1")
        server.ads.addAd(Json.decodeFromString<JsonObject>(
            """{"placementId":"HeroTop","ad":{"pid":"p1","type":"Banner","externalPlacementId":"/123/hero","sizes":[{"width":320,"height":50}]}}"""))
        // In the program HandlerModule registers every handler; here the list's own is registered by opening it.
        screens.open("ChallengeListViewModel", ChallengeListViewModelHandler({ screens.koin.get() }, Json), "{\"type\":\"ChallengeListArgumentsAll\"}")
        val composite = screens.open("ChallengeListCompositeViewModel", ChallengeViewModelHandler({ screens.koin.get() }, Json))

        // Its children: the list, the top and bottom ad placements, the current store.
        assertEquals(4, composite.children.size)
        val list = composite.children.first()
        list.awaitViewState { "Buy c-1" in it.toString() }
        // The top ad child's banner, with its callbacks, reaches JS as JSON.
        composite.children[1].awaitViewState { "/123/hero" in it["swiftlyAdPlacementViewState"].toString() }

        list.intent("""{"type":"OnChallengeClicked","challengeId":"c-1"}""")
        val selected = composite.awaitEvent { "DidSelectChallenge" in it }
        assertEquals("c-1", Json.parseToJsonElement(selected).jsonObject["challengeId"]?.jsonPrimitive?.content)
    }

    @Test
    fun anAnonymousShoppersWidgetShowsNoBalanceAndAsksForSignInOnActivation() {
        addChallenge("c-1")
        val anonymous = screens(shopper = null)
        val widget = anonymous.open("ChallengesListWidgetCompositeViewModel",
            ChallengesListWidgetCompositeViewModelHandler({ anonymous.koin.get() }, Json), "{}")
        // Without a session the points can't load, and a balance that isn't there shows no header icon.
        val failed = widget.awaitViewState { "Failed" in it["commonViewState"].toString() }
        assertEquals(null, failed["pointsBalanceViewState"])

        widget.intent("""{"type":"OnChallengeActivateClicked","challengeId":"c-1"}""")
        widget.awaitEvent { "ChallengesListWidgetCompositeAuthorizationRequired" in it }
        // An anonymous shopper is asked for with no customer, which the platform refuses; nothing is asked for a shopper.
        assertEquals(0, server.requests.count { "/activate" in it.path && "/customer//" !in it.path })
    }
}
