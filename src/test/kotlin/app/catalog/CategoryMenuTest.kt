/*
 * Builds the category menu view model straight from Koin, initializes, attaches and activates it,
 * then reads the view state flows of it and its child view models, each wait capped at ten
 * seconds. Taxonomy nodes and ads are seeded on PlatformServer before the view model is taken.
 * Presses are made through callbacks held in the view states, and the action they cause is read
 * from externalEvents by a coroutine started undispatched, so it is already waiting when the press
 * happens.
 */
package app.catalog

import app.category2.CategoryListViewState
import ads.state.AdsViewState
import categorymenu.mvi.CategoryMenuAction
import categorymenu.mvi.CategoryMenuArguments
import categorymenu.mvi.CategoryMenuScreenViewModel
import categorymenu.mvi.CategoryMenuScreenViewState
import categorymenu.mvi.CategoryMenuViewModel
import com.caltano.platform.ui.componentCore.SwiftlyAdPlacementViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.pelnotro.gmap.harness.Screens
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.PlatformServer

/**
 * The category menu (its grid, the shopper's store header and two ad placements), created through the catalog
 * module (CatalogModule), with the children that the data, camera and ads modules bind.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryMenuTest {
    private val server = PlatformServer().start()
    private val screens = Screens(server)

    /**
     * A Product node rendered as a grid, with the given display name and no images.
     */
    private fun node(name: String) = Json.parseToJsonElement(
        """{"type":"Product","renderingTemplate":"grid","displayName":"$name","images":[]}""").jsonObject

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    @Test
    fun showsTheServersCategoriesAndItsAdAndPassesOnAPress() = runBlocking {
        // The root node is the parent of the two categories the grid lists.
        server.catalog.addTaxonomyNode("Mobile/P+C", "Product/RootCategoryId", node("Root"))
        server.catalog.addTaxonomyNode("Mobile/P+C", "produce", node("Produce"), parent = "Product/RootCategoryId")
        server.catalog.addTaxonomyNode("Mobile/P+C", "frozen", node("Frozen"), parent = "Product/RootCategoryId")
        // HeroTop's banner carries /123/menu as its external placement, the id later read from the
        // top ad.
        server.ads.addAd(Json.decodeFromString<JsonObject>(
            """{"placementId":"HeroTop","ad":{"pid":"p1","type":"Banner","externalPlacementId":"/123/menu","sizes":[{"width":320,"height":50}]}}"""))
        // Initialized, attached and activated in this order before any state is read.
        val menu = (screens.koin.get<CategoryMenuScreenViewModel>() as CategoryMenuViewModel).apply {
            initialize(CategoryMenuArguments)
            attach()
            activate()
        }
        val title = withTimeout(10_000) { menu.viewStates.first() as CategoryMenuScreenViewState }
            .commonScreenViewState.topBarViewState as SwiftlyTopBarViewState.Simple
        assertEquals("Product category menu screen title", title.title)
        val grid = withTimeout(10_000) {
            // Skips skeleton states until the grid has loaded.
            menu.categoryListViewModel.viewStates.first { (it as CategoryListViewState).categoryGridViewState?.skeleton == false }
        }.let { (it as CategoryListViewState).categoryGridViewState!! }
        // Only the root's children appear, in the order they were added.
        assertEquals(listOf("produce", "frozen"), grid.categories.map { it.id })
        val ad = withTimeout(10_000) {
            // The first state that is a single banner; the banner's placementId is the ad's
            // externalPlacementId.
            menu.topAdsViewModel.viewStates.first { (it as AdsViewState).swiftlyAdPlacementViewState is SwiftlyAdPlacementViewState.SingleBanner }
        }.let { (it as AdsViewState).swiftlyAdPlacementViewState as SwiftlyAdPlacementViewState.SingleBanner }
        assertEquals("/123/menu", ad.bannerState.placementId)

        // Started undispatched so it is collecting before onClick runs.
        val event = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { menu.externalEvents.first() } }
        grid.onClick("frozen")
        // The action carries both the category's id and its display name.
        assertEquals(CategoryMenuAction.DidUserPressCategory("frozen", "Frozen"), event.await())
    }

    @Test
    fun theTopBarsSearchIconAsksTheHostForSearch() = runBlocking {
        val menu = (screens.koin.get<CategoryMenuScreenViewModel>() as CategoryMenuViewModel).apply {
            initialize(CategoryMenuArguments)
            attach()
            activate()
        }
        val topBar = withTimeout(10_000) { menu.viewStates.first() as CategoryMenuScreenViewState }
            .commonScreenViewState.topBarViewState as SwiftlyTopBarViewState.Simple
        val event = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { menu.externalEvents.first() } }
        // The top bar holds exactly one trailing item, and tapping it with "search" asks for
        // search; no server data is needed.
        topBar.trailingContent!!.single().onTap("search")
        assertEquals(CategoryMenuAction.DidUserPressSearch, event.await())
    }
}
