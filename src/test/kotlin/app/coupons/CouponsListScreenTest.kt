/*
 * Drives the coupon list view models straight from the Koin container of Screens, since no JS name
 * reaches them. It reads their view states as objects, not JSON. The server holds a dairy
 * category, rebate r1, coupons k1 and k2 in dairy, and k3 in bakery. The open helper starts
 * collecting viewStates on an IO scope, then runs initialize, attach and activate. await then
 * polls the gathered states, idling the main looper, until a predicate yields a value. Tests send
 * intents or call click callbacks, wait for the states that follow, and check the server's
 * recorded requests.
 */
package app.coupons

import app.coupons.categories.CouponCategoryMenuArguments
import app.coupons.categories.CouponCategoryMenuViewModel
import app.coupons.categories.CouponsCategoryAction
import app.coupons.categories.CouponsCategoryMenuViewState
import app.viewmodel.ChildKey
import app.viewmodel.ScreenArguments
import app.viewmodel.ScreenViewState
import com.caltano.platform.ui.componentCore.SwiftlyVCouponCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.loyalty.coupons.CouponListEvent
import com.caltano.platform.ui.loyalty.coupons.CouponsAndRebatesListDataFetchMode
import com.caltano.platform.ui.loyalty.coupons.CouponsAndRebatesListScreenViewModel
import com.caltano.platform.ui.loyalty.coupons.CouponsAndRebatesListScreenViewState
import com.caltano.platform.ui.loyalty.coupons.CouponsAndRebatesListState
import com.caltano.platform.ui.loyalty.coupons.CouponsAndRebatesListViewModel
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.ui.loyalty.coupons.CouponsListSection
import com.caltano.platform.ui.loyalty.coupons.CouponsListDataDisplayMode
import com.caltano.platform.ui.loyalty.coupons.CouponsListDataFetchMode
import com.caltano.platform.ui.loyalty.coupons.CouponsListViewState
import com.pelnotro.gmap.harness.Screens
import com.caltano.platform.ui.componentCore.SwiftlyTabBarViewState
import coupons.CouponsListViewModel
import coupons.category.CouponCategoryArguments
import coupons.category.CouponCategoryCompositeViewState
import coupons.category.CouponCategoryExternalEvent
import coupons.category.CouponCategoryViewModel
import coupons.category.CouponCategoryViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.PlatformServer

/**
 * The coupons list, a child that no JS name reaches: created from CouponsModule as the program binds it, over the
 * coupons that the platform's stand-in holds.
 */
@RunWith(RobolectricTestRunner::class)
class CouponsListScreenTest {
    /**
     * Seeded once per test instance; categoryScreen adds a bakery category on top of this.
     */
    private val server = PlatformServer().start().apply {
        rebateRoutes.addCouponCategory(JsonObject(mapOf("id" to JsonPrimitive("dairy"), "displayName" to JsonPrimitive("Dairy"),
            "altText" to JsonPrimitive("Dairy"), "ordinal" to JsonPrimitive(1), "imageUrl" to JsonPrimitive("https://img/dairy.png"))))
        addRebate("b", JsonObject(mapOf("rebateId" to "r1", "category" to "dairy", "title" to "Title r1", "shortDescription" to "Save",
            "valueDisplay" to "$1.00", "decorator" to "None", "brand" to "Brand r1").mapValues { JsonPrimitive(it.value) }))
        // k2's brand Acme sorts before "Brand k1", which the ordering test relies on to see k2
        // ahead of k1 after sorting by brand.
        for ((id, category, brand) in listOf(Triple("k1", "dairy", "Brand k1"), Triple("k2", "dairy", "Acme"), Triple("k3", "bakery", "Brand k3"))) {
            couponRoutes.addCoupon("b", Json.parseToJsonElement("""{"id":"$id","displayValue":"$0.50","offer":{"id":"o-$id",
                "banner":"b","title":"T $id","type":"COUPON","categoryDisplayNames":[],"source":"s","sourceId":"s1",
                "swiftlyCategorization":{"categories":[{"id":"$category"}]},"brandName":"$brand"}}""").jsonObject)
        }
    }
    private var screens: Screens? = null
    /**
     * The collectors run on this scope; tearDown cancels it first so they stop before the screens
     * and the server close.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    @After
    fun tearDown() {
        scope.cancel()
        screens?.close()
        server.stop()
    }

    private fun start(shopper: String?): Screens = Screens(server, shopper = shopper).also { screens = it }

    /** Attaches [viewModel] with [args] and activates it, as its parent does; its view states are gathered. */
    private fun <T : ChildKey> open(viewModel: T, args: ScreenArguments): Pair<T, MutableList<ScreenViewState>> {
        // Synchronized because the collector appends from an IO thread while await reads from the
        // test thread.
        val states = java.util.Collections.synchronizedList(mutableListOf<ScreenViewState>())
        // Started before initialize so that states emitted during attach and activate can be
        // gathered.
        scope.launch { viewModel.viewStates.collect { states += it } }
        viewModel.initialize(args)
        viewModel.attach()
        viewModel.activate()
        return viewModel to states
    }

    /**
     * Polls for up to ten seconds. Each pass idles the main looper so that posted work runs, then
     * scans from the newest state back and returns the first non-null result of until.
     */
    private fun <S> await(states: List<ScreenViewState>, until: (ScreenViewState) -> S?): S {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            // toList takes a snapshot of the synchronized list before scanning it, so appends made
            // meanwhile do not change the list being iterated.
            states.toList().asReversed().firstNotNullOfOrNull(until)?.let { return it }
            Thread.sleep(20)
        }
        // On timeout the failure message carries the last gathered state.
        error("no such view state; last: ${states.lastOrNull()}")
    }

    /**
     * Null until the list holds coupon content with no Skeleton card, so await keeps waiting
     * through the loading states.
     */
    private fun cards(state: ScreenViewState) = ((state as CouponsListViewState).verticalListViewState as? SwiftlyVerticalListViewState.Coupons)
        ?.couponsViewState?.takeUnless { it.any { card -> card is SwiftlyVCouponCardViewState.Skeleton } }

    /**
     * The dairy list in grid mode, fetched by state with no state given and category dairy.
     */
    private fun dairyList(shopper: String?) = open(start(shopper).koin.get<CouponsListViewModel>(),
        CouponsListArguments(CouponsListDataDisplayMode.Grid(), CouponsListDataFetchMode.ByState(null, categoryId = "dairy")))

    @Test
    fun theListShowsTheCouponsOfItsCategoryAndAClipShowsAsClipped() {
        val (list, states) = dairyList("c1")
        // k3 is in bakery, so only the two dairy coupons appear, k1 then k2.
        assertTrue(await(states) { cards(it) }.map { it.id } == listOf("k1", "k2"))
        list.sendIntent(CouponListEvent.ClipCouponClicked("k2"))
        // k2 is the last of the two cards, so its card turning Clipped marks the clip as done.
        await(states) { state -> cards(state)?.takeIf { it.last() is SwiftlyVCouponCardViewState.Content.Clipped } }
        assertTrue(server.requests.any { it.method == "PUT" && it.path == "/loyalty/coupon/b/customer/c1/activate" })
        // Another category's coupons come when the category changes.
        list.sendIntent(CouponListEvent.SelectedCategoryChanged("bakery"))
        // Only k3 remains once bakery is selected.
        await(states) { state -> cards(state)?.takeIf { cards -> cards.map { it.id } == listOf("k3") } }
    }

    @Test
    fun anOrderingChosenInTheRefineSheetListsTheCouponsInIt() {
        val (list, states) = dairyList("c1")
        await(states) { cards(it) }
        list.sendIntent(CouponListEvent.OrderingClicked)
        // singleOrNull needs exactly one sort option; with none or several, the wait goes on.
        val option = await(states) { (it as CouponsListViewState).refineMenuViewState?.sortOptionsViewState?.options?.singleOrNull() }
        // Checking the option and then applying it must close the refine menu; the wait below
        // needs both the closed menu and the order k2, k1.
        option.onCheckedChange(true)
        list.sendIntent(CouponListEvent.RefineSheetApplyClicked)
        // The platform lists them by brand now.
        await(states) { state -> cards(state)?.takeIf { (state as CouponsListViewState).refineMenuViewState == null && it.map { card -> card.id } == listOf("k2", "k1") } }
    }

    @Test
    fun anAnonymousClipAsksToSignInAndSendsNothing() {
        val (list, states) = dairyList(null)
        await(states) { cards(it) }
        list.sendIntent(CouponListEvent.ClipCouponClicked("k1"))
        // Any non-null dialog on the common state counts as the sign-in prompt.
        await(states) { (it as CouponsListViewState).commonViewState.dialogViewState }
        assertFalse(server.requests.any { it.method == "PUT" })
    }

    @Test
    fun theCompositeShowsTheCouponsAndTheRebatesOfACategory() {
        val (_, states) = open(start("c1").koin.get<CouponsAndRebatesListViewModel>(), CouponsAndRebatesListArguments(
            CouponsListSection.Carousel(), CouponsAndRebatesListDataFetchMode.ByState(null, categoryId = "dairy")))
        // The carousel lists rebate r1 ahead of coupons k1 and k2.
        await(states) { state ->
            ((state as CouponsAndRebatesListViewState).horizontalListViewState as? SwiftlyHorizontalListViewState.Coupons)
                ?.couponViewStates?.map { it.id }?.takeIf { it == listOf("r1", "k1", "k2") }
        }
    }

    @Test
    fun theScreenTitlesTheClippedListOnceItHasLoaded() {
        val (_, states) = open(start("c1").koin.get<CouponsAndRebatesListScreenViewModel>(), CouponsAndRebatesListArguments(
            CouponsListSection.Carousel(), CouponsAndRebatesListDataFetchMode.ByState(CouponsAndRebatesListState.CLAIMED)))
        // The title is read only once data has loaded, so a title shown before the load cannot
        // satisfy the wait.
        await(states) { state ->
            (state as CouponsAndRebatesListScreenViewState).takeIf { it.commonViewState.dataLoadState == LoadState.Loaded }
                ?.let { (it.commonScreenViewState.topBarViewState as SwiftlyTopBarViewState.Simple).title }
                ?.takeIf { it == "Clipped coupons coupons grid headline" }
        }
    }

    @Test
    fun theCategoryMenuShowsTheTaxonomysCategoriesAndATapOpensOne() {
        // The menu opens with default arguments; its grid must hold the server's one coupon
        // category, dairy.
        val (menu, states) = open(start("c1").koin.get<CouponCategoryMenuViewModel>(), CouponCategoryMenuArguments())
        val events = java.util.Collections.synchronizedList(mutableListOf<Any>())
        // External events go into their own list; await below polls the view states only for
        // timing and reads this list for the tap's action.
        scope.launch { menu.externalEvents.collect { events += it } }
        val grid = await(states) { (it as CouponsCategoryMenuViewState).swiftlyCategoryGridViewState.takeUnless { grid -> grid.skeleton } }
        assertTrue(grid.categories.single().id == "dairy")
        grid.onClick("dairy")
        await(states) { events.firstOrNull { it == CouponsCategoryAction.DidClickCouponCategory("dairy") } }
    }

    /** The coupon category screen opened on [categoryId] with a second category on the server; its tab bar's and its list's states. */
    private fun categoryScreen(categoryId: String): Triple<Pair<CouponCategoryViewModel, List<ScreenViewState>>, List<ScreenViewState>, List<ScreenViewState>> {
        // Bakery at ordinal 2 gives the tab bar a second tab after dairy.
        server.rebateRoutes.addCouponCategory(JsonObject(mapOf("id" to JsonPrimitive("bakery"), "displayName" to JsonPrimitive("Bakery"),
            "altText" to JsonPrimitive("Bakery"), "ordinal" to JsonPrimitive(2), "imageUrl" to JsonPrimitive("https://img/bakery.png"))))
        val composite = start("c1").koin.get<CouponCategoryViewModel>()
        val tabs = java.util.Collections.synchronizedList(mutableListOf<ScreenViewState>())
        val list = java.util.Collections.synchronizedList(mutableListOf<ScreenViewState>())
        // The children are collected directly so the test sees the tab bar's and the list's own
        // states, not just the composite's.
        scope.launch { composite.couponCategoryViewModel.viewStates.collect { tabs += it } }
        scope.launch { composite.couponsAndRebatesListViewModel.viewStates.collect { list += it } }
        // open runs after the child collectors start; it initializes and activates the composite,
        // whose own states go into the list it returns.
        return Triple(open(composite, CouponCategoryArguments(categoryId)), tabs, list)
    }

    /**
     * Null while the picker is not in its Content form.
     */
    private fun tabBar(state: ScreenViewState) = (state as CouponCategoryViewState).categoryPickerViewState as? SwiftlyTabBarViewState.Content

    private fun listed(state: ScreenViewState) = ((state as CouponsAndRebatesListViewState).horizontalListViewState as? SwiftlyHorizontalListViewState.Coupons)
        ?.couponViewStates?.map { it.id }

    @Test
    fun theCategoryTabsAreTheServersAndAChosenTabListsItsCoupons() {
        val (screen, tabs, list) = categoryScreen("dairy")
        val (composite, states) = screen
        val bar = await(tabs) { tabBar(it) }
        // Tabs follow ordinal, dairy 1 then bakery 2, and the requested category is the selected
        // one.
        assertTrue(bar.tabs.map { it.id } == listOf("dairy", "bakery") && bar.selectedTabId == "dairy")
        await(list) { state -> listed(state)?.takeIf { it == listOf("r1", "k1", "k2") } }
        // The screen's title is the chosen tab's.
        await(states) { (it as CouponCategoryCompositeViewState).commonScreenViewState.topBarViewState
            .let { bar -> (bar as? SwiftlyTopBarViewState.Simple)?.title?.takeIf { title -> title == "Dairy" } } }
        // The tab bar's category change, as the composite hears it from its child.
        composite.handleEvent(CouponCategoryExternalEvent.DidChangeCategory("bakery"))
        // After the change only k3 is listed; rebate r1 and coupons k1 and k2 are dairy, so they
        // drop out.
        await(list) { state -> listed(state)?.takeIf { it == listOf("k3") } }
    }

    @Test
    fun anUnknownCategoryFallsBackToTheFirstTabWithAToast() {
        // gone matches no category on the server.
        val (_, tabs, list) = categoryScreen("gone")
        // The fallback must select dairy, the first tab, and that same state must carry a toast.
        await(tabs) { state -> tabBar(state)?.takeIf { it.selectedTabId == "dairy" && (state as CouponCategoryViewState).commonViewState.toastAlertViewState != null } }
        // The list then shows dairy's rebate and coupons, as for a direct dairy request.
        await(list) { state -> listed(state)?.takeIf { it == listOf("r1", "k1", "k2") } }
    }
}
