/*
 * Builds a four-node taxonomy on the local platform server and drives the category list view model
 * through initialize, attach and activate. It then checks the grid the view model renders and the
 * action a tap emits. The view model comes from the Koin container that Screens builds over the
 * server. Its viewStates flow is read until the grid leaves its skeleton, and its externalEvents
 * flow is being collected before the tap happens. Teardown closes the screens before stopping the
 * server.
 */
package app.category2

import app.catalog.CatalogModule
import com.pelnotro.gmap.harness.Screens
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import stubs.PlatformServer

/**
 * The category grid of the category menu, under the configured menu node of the taxonomy, created through
 * the catalog module (CatalogModule).
 */
@RunWith(RobolectricTestRunner::class)
class CategoryListTest {
    private val server = PlatformServer().start()
    private val screens = Screens(server)

    private fun node(name: String) = Json.parseToJsonElement(
        """{"type":"Product","renderingTemplate":"grid","displayName":"$name","images":[]}""").jsonObject

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    @Test
    fun listsTheMenuNodesCategoriesAndReportsATap() = runBlocking {
        // Only the root's direct children belong in the grid, so apples, one level further down
        // under produce, must not appear.
        server.catalog.addTaxonomyNode("Mobile/P+C", "Product/RootCategoryId", node("Root"))
        server.catalog.addTaxonomyNode("Mobile/P+C", "produce", node("Produce"), parent = "Product/RootCategoryId")
        server.catalog.addTaxonomyNode("Mobile/P+C", "frozen", node("Frozen"), parent = "Product/RootCategoryId")
        server.catalog.addTaxonomyNode("Mobile/P+C", "apples", node("Apples"), parent = "produce")
        val viewModel = (screens.koin.get<CategoryListContract>() as CategoryListViewModel).apply {
            initialize(CategoryListArguments)
            attach()
            activate()
        }
        // Ten seconds bounds the wait; a state with no grid gives null, which is not false, so it
        // is skipped like a skeleton.
        val grid = withTimeout(10_000) {
            viewModel.viewStates.first { (it as CategoryListViewState).categoryGridViewState?.skeleton == false }
        }.let { (it as CategoryListViewState).categoryGridViewState!! }
        assertEquals(listOf("produce", "frozen"), grid.categories.map { it.id })
        // UNDISPATCHED starts collecting externalEvents right away, so the collector is already
        // running when the tap below fires.
        val event = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(10_000) { viewModel.externalEvents.first() } }
        grid.onClick("frozen")
        assertEquals(CategoryListAction.DidUserPressCategory("frozen", "Frozen"), event.await())
    }
}
