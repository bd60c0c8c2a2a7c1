/*
 * Drives the deals list, deal details, banner placement, signed-out home and interstitial screens
 * through the Screens harness against a stub PlatformServer seeded with three deals. Screens
 * reached by JS name are opened with a handler and checked on their JSON view state. The rest are
 * resolved from Koin, started with initialize, attach and activate, and then their state flows are
 * awaited. A recording logger replaces the program's analytics logger so events can be counted,
 * and every test gets its own server and harness, both closed in tearDown.
 */
package deals

import adformat.AdFormat
import ads.state.AdsScreenContract
import ads.state.AdsViewState
import ads.state.InterstitialAdViewState
import com.caltano.platform.presentation.ads.AdUiEvent
import com.caltano.platform.presentation.ads.AdsScreenViewModel
import app.analytics.events.AnalyticsEvent
import app.analytics.events.AnalyticsLogger
import app.analytics.events.Logger
import app.dealdetail.DealDetailModelState
import app.di.ads.AdsModules
import app.obnonix.DealsListArguments2
import app.obnonix.DealsListContract
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListAction
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListArguments
import com.caltano.platform.ui.componentCore.SwiftlyAdPlacementViewState
import deals.home.CommonViewStateSerializer
import deals.home.InContentAlertViewStateSerializer
import deals.home.ObnoNixAction
import deals.home.ObnoNixViewState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import app.viewmodel.ExternalEvent
import com.caltano.platform.feature.deals.presentation.dealdetails.DealDetailsArguments
import com.caltano.platform.feature.deals.presentation.dealdetails.DealDetailsViewState
import dealdetail.DealDetailContract
import com.pelnotro.gmap.harness.Screens
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.PlatformServer

@RunWith(RobolectricTestRunner::class)
class DealsScreensTest {
    /**
     * Started when the test instance is built, and JUnit builds one instance per test.
     */
    private val server = PlatformServer().start()
    /**
     * Handed to the handlers; ignoreUnknownKeys skips JSON keys with no matching property instead
     * of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private lateinit var screens: Screens

    /**
     * Appended from whatever thread logs, so every access holds its monitor.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    /**
     * Only logEvent records; every other call is dropped.
     */
    private val recordingLogger = object : AnalyticsLogger {
        override fun logEvent(event: AnalyticsEvent) { synchronized(events) { events += event } }
        override fun logMessage(message: String) {}
        override fun logFlag(key: String, value: String, enable: Boolean) {}
        override fun logWithParams(key: String, value: String, params: Map<String, *>) {}
        override fun log(level: Logger.LogLevel, message: String, params: Map<String, *>, cause: Throwable?) {}
        override fun logError(message: String) {}
        override fun logEventWithParams(eventName: String, eventCategory: String, params: Map<String, *>) {}
        override fun reset() {}
        override suspend fun clear() {}
    }

    /**
     * Builds an offer in the stub deals service's shape; the id doubles as sourceId and the terms
     * derive from the title, so Wine gets "terms of Wine", which the details test reads back.
     */
    private fun offer(id: String, title: String, category: String, storeId: String, ageRestricted: Boolean = false) =
        buildJsonObject {
            put("id", id); put("banner", "b"); put("title", title); put("type", "PROMOTION")
            put("categoryDisplayNames", buildJsonArray { add(kotlinx.serialization.json.JsonPrimitive(category)) })
            put("source", "s"); put("sourceId", id); put("swiftlyCategorization", JsonObject(emptyMap()))
            put("storeId", storeId); put("ageRestricted", ageRestricted); put("summary", "$title summary")
            put("termsAndConditions", "terms of $title")
        }

    @Before
    fun setUp() {
        // Banner b gets two unrestricted deals at s1 and one age-restricted deal at s2.
        server.deals.addDeal("b", offer("d1", "Apples", "Produce", "s1"))
        server.deals.addDeal("b", offer("d2", "Bread", "Bakery", "s1"))
        server.deals.addDeal("b", offer("d3", "Wine", "Drinks", "s2", ageRestricted = true))
        // recording is declared below but, as a property initializer, is set in the constructor
        // before setUp runs.
        screens = Screens(server, replacing = recording)
    }

    // The analytics are recorded in place of the program's logger.
    private val recording = listOf(module { single<AnalyticsLogger> { recordingLogger } })

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    /**
     * True only for loadState "Loaded"; a missing level gives false instead of throwing, so it can
     * poll states that are only partly filled.
     */
    private fun loaded(state: JsonObject) =
        state["commonViewState"]?.jsonObject?.get("loadState")?.jsonPrimitive?.content == "Loaded"

    /**
     * A missing list reads as empty, so predicates can run on states that have no list yet.
     */
    private fun titles(state: JsonObject): List<String> =
        state["verticalListViewState"]?.jsonObject?.get("dealsViewState")?.jsonArray.orEmpty()
            .map { it.jsonObject.getValue("titleText").jsonPrimitive.content }

    /**
     * The handler resolves its contract lazily from the harness's Koin, which exists only once
     * setUp has assigned screens.
     */
    private fun openList(arguments: String) =
        screens.open("DealsListViewModel", DealsListHandler({ screens.koin.get() }, json), arguments)

    @Test
    fun listShowsTheStoredDealsAndACategoryChosenByIntentFiltersThem() {
        val list = openList("""{"type":"DealsListArgumentsAll"}""")
        // The age-restricted deal is not listed: the list asks for unrestricted deals.
        assertEquals(listOf("Apples", "Bread"), titles(list.awaitViewState { loaded(it) && titles(it).isNotEmpty() }))

        // The segment id matches the category display name, so only Bakery's Bread stays.
        list.intent("""{"type":"OnSegmentTapped","segmentId":"Bakery"}""")

        assertEquals(listOf("Bread"), titles(list.awaitViewState { loaded(it) && titles(it) == listOf("Bread") }))
    }

    @Test
    fun aListAtCoordinatesListsTheDealsOfStoresNearThem() {
        // s1 is 0.01 degrees off the requested point on each axis and s3 is tens of degrees away,
        // so Fish at s3 is expected to be left out.
        server.deals.addStore("s1", 40.0, -75.0)
        server.deals.addStore("s3", 10.0, 10.0)
        server.deals.addDeal("b", offer("d4", "Fish", "Seafood", "s3"))

        val list = openList("""{"type":"DealsListArgumentsCoordinates","latitude":40.01,"longitude":-75.01}""")

        assertEquals(listOf("Apples", "Bread"), titles(list.awaitViewState { loaded(it) && titles(it).isNotEmpty() }))
    }

    @Test
    fun aStoreListListsThatStoresDealsAndADealTapIsPassedOn() {
        val list = openList("""{"type":"DealsListArgumentsStoreID","storeId":"s2"}""")
        // The store's only deal is age-restricted, so the list is empty.
        val empty = list.awaitViewState { loaded(it) && it["verticalListViewState"]?.jsonObject?.containsKey("emptyViewState") == true }
        // The empty state is written as the other screens write theirs.
        assertEquals(setOf("id", "icon", "iconColor", "title", "text"),
            empty.getValue("verticalListViewState").jsonObject.getValue("emptyViewState").jsonObject.keys)

        // Switching the store reloads the list with s1's two deals.
        list.intent("""{"type":"OnStoreIdChanged","storeId":"s1"}""")
        assertEquals(listOf("Apples", "Bread"), titles(list.awaitViewState { loaded(it) && titles(it).size == 2 }))

        list.intent("""{"type":"OnDealClicked","dealId":"d2"}""")
        // The emitted event is matched by its text naming both DidSelectDeal and d2.
        assertTrue(list.awaitEvent { "DidSelectDeal" in it && "d2" in it }.isNotEmpty())
    }

    /**
     * Koin is asked for the star-projected contract, which is then cast to the type arguments
     * DealDetailHandler takes.
     */
    private fun openDetails(dealId: String) = screens.open("DealDetailsViewModel",
        DealDetailHandler({ screens.koin.get<DealDetailContract<*, *, *>>() as DealDetailContract<DealDetailsArguments, DealDetailModelState, DealDetailsViewState> }, json),
        """{"dealId":"$dealId"}""")

    @Test
    fun aDealsDetailsShowItsCardAndTerms() {
        // d3's details load even though the deal is age-restricted and kept out of the lists.
        val details = openDetails("d3")
        val state = details.awaitViewState { loaded(it) }
        assertEquals("Wine", state.getValue("deal").jsonObject.getValue("titleText").jsonPrimitive.content)
        assertEquals("terms of Wine", state.getValue("footerContent").jsonPrimitive.content)
    }

    @Test
    fun anUnknownDealGivesTheErrorState() {
        val details = openDetails("nope")
        // An unknown id ends in loadState "Failed", and the common state then carries
        // commonDisplayError.
        val state = details.awaitViewState { it["commonViewState"]?.jsonObject?.get("loadState")?.jsonPrimitive?.content == "Failed" }
        assertTrue(state.getValue("commonViewState").jsonObject.containsKey("commonDisplayError"))
    }

    /**
     * Waits up to 10 seconds for the first state of a child view model's flow that passes the
     * predicate; the cast to T is unchecked, so T must match what the flow emits.
     */
    private fun <T> awaitState(viewModel: app.viewmodel.ChildKey, until: (T) -> Boolean): T = runBlocking {
        @Suppress("UNCHECKED_CAST")
        withTimeout(10_000) { viewModel.viewStates.first { until(it as T) } as T }
    }

    @Test
    fun anAdPlacementChildShowsTheStoredAdAndReportsItsImpressionOnce() {
        // The externalPlacementId is what the banner state later exposes as placementId.
        server.ads.addAd(Json.decodeFromString<JsonObject>(
            """{"placementId":"HeroTop","ad":{"pid":"p1","type":"Banner","externalPlacementId":"/123/hero","sizes":[{"width":320,"height":50}]}}"""))
        // The deals list composite holds the placement as its top banner (no JS name reaches it).
        val deals = screens.koin.get<DealsListContract>()
        // Started in the order initialize, attach, activate before its child emits ad states; it
        // is detached at the end of the test.
        deals.initialize(DealsListArguments2(DealsListArguments.All()))
        deals.attach()
        deals.activate()

        // Earlier placement states of other variants are skipped until the SingleBanner arrives.
        val banner = awaitState<AdsViewState>(deals.adsTopBannerViewModel) {
            it.swiftlyAdPlacementViewState is SwiftlyAdPlacementViewState.SingleBanner
        }.swiftlyAdPlacementViewState as SwiftlyAdPlacementViewState.SingleBanner
        assertEquals("/123/hero", banner.bannerState.placementId)

        // The ad component reports the impression it made.
        banner.onImpressionEvent("imp-1", AdFormat.HeroTop.name, "Hero")
        // Polls up to 5 seconds for the first ad_impressed, then waits 200 ms more so that a
        // duplicate would show in the count of exactly one.
        val end = System.currentTimeMillis() + 5_000
        while (synchronized(events) { events.none { it.eventName == "ad_impressed" } } && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(200)
        val impressions = synchronized(events) { events.filter { it.eventName == "ad_impressed" } }
        assertEquals(1, impressions.size)
        assertEquals("imp-1", impressions.single().params["adImpressionId"])
        deals.detach()
    }

    @Test
    fun anAgeRestrictedDealChosenSignedOutGivesTheSignInOverlay() {
        // Swaps the setUp harness for one with no signed-in shopper, keeping the recording logger.
        screens.close()
        screens = Screens(server, shopper = null, replacing = recording)
        // Resolved under CommonViewStateSerializer and cast so that its two navigators can be
        // reached.
        val home = screens.koin.get<CommonViewStateSerializer>() as InContentAlertViewStateSerializer
        val homeEvents = mutableListOf<app.viewmodel.ExternalEvent>()
        home.setEventListener { synchronized(homeEvents) { homeEvents += it } }
        home.initialize(DealsListArguments.All())
        home.attach()
        home.activate()
        // The home state is awaited before any intent is sent.
        assertTrue(awaitState<ObnoNixViewState>(home) { it.shouldShowCashoutButton }.shouldShowCashoutButton)

        // While signed out, choosing the age-restricted d3 sets showSignInSignUpOverlay and emits
        // no external event, which the exact list asserted below relies on.
        home.restrictedDealsNavigator.sendIntent(DealsListAction.DealSelected("d3"))
        awaitState<ObnoNixViewState>(home) { it.showSignInSignUpOverlay }

        // A deal of the top list is passed on whoever the shopper is.
        home.topDealsNavigator.sendIntent(DealsListAction.DealSelected("d1"))
        val end = System.currentTimeMillis() + 5_000
        while (synchronized(homeEvents) { homeEvents.isEmpty() } && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(listOf<app.viewmodel.ExternalEvent>(ObnoNixAction.OnDealSelected("d1", emptyList())), synchronized(homeEvents) { homeEvents.toList() })
        home.detach()
    }

    @Test
    fun theInterstitialScreenShowsItsLogoUntilItsAdLoadsAndPassesOnItsEnd() {
        server.ads.addAd(Json.decodeFromString<JsonObject>(
            """{"placementId":"Interstitial","ad":{"pid":"p2","type":"Interstitial","externalPlacementId":"/123/splash"}}"""))
        // AdsModules' interstitial screen, with its placement child (no JS name reaches it).
        val screen = screens.koin.get<AdsScreenContract>() as AdsScreenViewModel
        val screenEvents = mutableListOf<app.viewmodel.ExternalEvent>()
        screen.setEventListener { synchronized(screenEvents) { screenEvents += it } }
        screen.initialize(DealsListArguments.All())
        screen.attach()
        screen.activate()
        // The first state emitted already carries the logo.
        assertTrue(awaitState<InterstitialAdViewState>(screen) { true }.logoViewState != null)

        val ad = awaitState<AdsViewState>(screen.adsViewModel) {
            it.swiftlyAdPlacementViewState is SwiftlyAdPlacementViewState.Interstitial
        }.swiftlyAdPlacementViewState as SwiftlyAdPlacementViewState.Interstitial
        assertEquals("/123/splash", ad.interstitialState.placementId)
        // A load success clears the logo from the screen's state.
        ad.onAdLoadSuccess("Interstitial", "Splash")
        awaitState<InterstitialAdViewState>(screen) { it.logoViewState == null }

        // Completion must come out as exactly one DidCompleteAd.
        ad.onCompleteEvent("Interstitial")
        val end = System.currentTimeMillis() + 5_000
        while (synchronized(screenEvents) { screenEvents.isEmpty() } && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(listOf<app.viewmodel.ExternalEvent>(AdUiEvent.DidCompleteAd), synchronized(screenEvents) { screenEvents.toList() })
        screen.detach()
    }
}
