package deals

import app.dealdetail.DealDetailModelState
import app.di11.AppQualifiers
import app.loyalty.bralevo.BraleVoChild
import com.caltano.platform.ui.loyalty.bralevo.BraleVoIntent
import app.viewmodel.EventChannel
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ScreenViewState
import com.caltano.platform.feature.deals.presentation.dealdetails.DealDetailsArguments
import com.caltano.platform.feature.deals.presentation.dealdetails.DealDetailsViewModel
import com.caltano.platform.feature.deals.presentation.dealdetails.DealDetailsViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.framework.mvi.LoadState
import dealdetail.DealDetailContract
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import app.soldanor.di.SoldaNorModule
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListViewModel
import com.pelnotro.gmap.harness.Screens
import deals.flags.DealsListScreen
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
    private val server = PlatformServer().start()
    private val json = Json { ignoreUnknownKeys = true }
    private lateinit var screens: Screens

    // The deals list as app/deals/di/DealsModule builds it (that module waits for its routers and the deals home).
    private val dealsScreens = module {
        factory<DealsListScreen> { DealsListViewModel(get(), get(AppQualifiers.viewModelDispatcher), get()) }
        factory<DealDetailContract<*, *, *>> {
            DealDetailsViewModel(get(AppQualifiers.viewModelDispatcher), get(), get(), getOrNull(), ScanChild())
        }
    }

    // The receipt-scan child that the details screen holds; the receipt-capture screens bind the real one.
    private class ScanChild : BraleVoChild {
        override var state = EventChannel.DETACHED
        override val isActive get() = state == EventChannel.ACTIVE
        override val isAttached get() = state != EventChannel.DETACHED
        override val viewStates = flowOf<ScreenViewState>(object : ScreenViewState {
            override val commonViewState = CommonViewState(dataLoadState = LoadState.Loaded)
        })
        override val externalEvents = emptyFlow<ExternalEvent>()
        override fun initialize(args: ScreenArguments) {}
        override fun attach() { if (state == EventChannel.DETACHED) state = EventChannel.ATTACHED }
        override fun activate() { state = EventChannel.ACTIVE }
        override fun deactivate() { if (isActive) state = EventChannel.ATTACHED }
        override fun detach() { state = EventChannel.DETACHED }
        override fun setEventListener(listener: (ExternalEvent) -> Unit) {}
        override fun onIntent(intent: BraleVoIntent) {}
    }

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
        server.deals.addDeal("b", offer("d1", "Apples", "Produce", "s1"))
        server.deals.addDeal("b", offer("d2", "Bread", "Bakery", "s1"))
        server.deals.addDeal("b", offer("d3", "Wine", "Drinks", "s2", ageRestricted = true))
        screens = Screens(server, *(SoldaNorModule().modules + dealsScreens).toTypedArray())
    }

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    private fun loaded(state: JsonObject) =
        state["commonViewState"]?.jsonObject?.get("loadState")?.jsonPrimitive?.content == "Loaded"

    private fun titles(state: JsonObject): List<String> =
        state["verticalListViewState"]?.jsonObject?.get("dealsViewState")?.jsonArray.orEmpty()
            .map { it.jsonObject.getValue("titleText").jsonPrimitive.content }

    private fun openList(arguments: String) =
        screens.open("DealsListViewModel", DealsListHandler({ screens.koin.get() }, json), arguments)

    @Test
    fun listShowsTheStoredDealsAndACategoryChosenByIntentFiltersThem() {
        val list = openList("""{"type":"DealsListArgumentsAll"}""")
        // The age-restricted deal is not listed: the list asks for unrestricted deals.
        assertEquals(listOf("Apples", "Bread"), titles(list.awaitViewState { loaded(it) && titles(it).isNotEmpty() }))

        list.intent("""{"type":"OnSegmentTapped","segmentId":"Bakery"}""")

        assertEquals(listOf("Bread"), titles(list.awaitViewState { loaded(it) && titles(it) == listOf("Bread") }))
    }

    @Test
    fun aListAtCoordinatesListsTheDealsOfStoresNearThem() {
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
        list.awaitViewState { loaded(it) && it["verticalListViewState"]?.jsonObject?.containsKey("emptyViewState") == true }

        list.intent("""{"type":"OnStoreIdChanged","storeId":"s1"}""")
        assertEquals(listOf("Apples", "Bread"), titles(list.awaitViewState { loaded(it) && titles(it).size == 2 }))

        list.intent("""{"type":"OnDealClicked","dealId":"d2"}""")
        assertTrue(list.awaitEvent { "DidSelectDeal" in it && "d2" in it }.isNotEmpty())
    }

    private fun openDetails(dealId: String) = screens.open("DealDetailsViewModel",
        DealDetailHandler({ screens.koin.get<DealDetailContract<*, *, *>>() as DealDetailContract<DealDetailsArguments, DealDetailModelState, DealDetailsViewState> }, json),
        """{"dealId":"$dealId"}""")

    @Test
    fun aDealsDetailsShowItsCardAndTerms() {
        val details = openDetails("d3")
        val state = details.awaitViewState { loaded(it) }
        assertEquals("Wine", state.getValue("deal").jsonObject.getValue("titleText").jsonPrimitive.content)
        assertEquals("terms of Wine", state.getValue("footerContent").jsonPrimitive.content)
    }

    @Test
    fun anUnknownDealGivesTheErrorState() {
        val details = openDetails("nope")
        val state = details.awaitViewState { it["commonViewState"]?.jsonObject?.get("loadState")?.jsonPrimitive?.content == "Failed" }
        assertTrue(state.getValue("commonViewState").jsonObject.containsKey("commonDisplayError"))
    }
}
