/*
 * Each test stocks the stub server's catalog with taxonomy nodes, builds a fresh Screens harness
 * over that server, takes the top categories view model from the harness's Koin container and
 * initializes it with the asked node ids. It then blocks until a view state passes a predicate.
 * Ids without a node are dropped, and the remaining tiles keep the asked order.
 */
package topcategories

import app.catalog.CatalogModule
import com.pelnotro.gmap.harness.Screens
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
 * The top categories child over the taxonomy service, created through the catalog module (CatalogModule).
 */
@RunWith(RobolectricTestRunner::class)
class TopCategoriesTest {
    private val server = PlatformServer().start()
    private var screens: Screens? = null

    private fun node(name: String) = Json.parseToJsonElement(
        """{"type":"Product","renderingTemplate":"grid","displayName":"$name","images":[],"imageUrl":"https://img/$name"}""").jsonObject

    private fun topCategories(vararg ids: String): TopCategoriesViewModel {
        screens = Screens(server)
        return (screens!!.koin.get<TopCategoriesContract>() as TopCategoriesViewModel).apply {
            initialize(TopCategoriesArgs(ids.toList()))
            attach()
            activate()
        }
    }

    private fun TopCategoriesViewModel.awaitState(until: (TopCategoriesViewState) -> Boolean) = runBlocking {
        // Collects view states until the first TopCategoriesViewState that meets the predicate.
        // withTimeout throws if none arrives within 10 seconds, which fails the test.
        withTimeout(10_000) { viewStates.first { it is TopCategoriesViewState && until(it) } as TopCategoriesViewState }
    }

    @After
    fun tearDown() {
        // The harness is closed before the server it talks to is stopped. screens stays null when
        // a test never built a view model.
        screens?.close()
        server.stop()
    }

    @Test
    fun showsTheAskedNodesInOrder() {
        server.catalog.addTaxonomyNode("Mobile/P+C", "dairy", node("Dairy"))
        server.catalog.addTaxonomyNode("Mobile/P+C", "bakery", node("Bakery"))
        val viewModel = topCategories("bakery", "unknown", "dairy")
        val tiles = viewModel.awaitState { it.topCategoriesViewState?.skeleton == false }.topCategoriesViewState!!
        // The ids are asked as bakery, unknown, dairy. unknown has no node, so two tiles remain,
        // in the asked order rather than the order the nodes were added.
        assertEquals(listOf("bakery", "dairy"), tiles.categories.map { it.id })
        assertEquals(com.caltano.platform.resources.SemanticText.Raw("Bakery"), tiles.categories[0].textViewState.semanticText)
    }

    @Test
    fun noneOfTheAskedNodesShowsNoTiles() {
        server.catalog.addTaxonomyNode("Mobile/P+C", "dairy", node("Dairy"))
        val viewModel = topCategories("unknown")
        // When no asked id is found, the tile state is null, yet the load state below still
        // reports Loaded.
        val state = viewModel.awaitState { it.topCategoriesViewState == null }
        assertEquals(com.caltano.platform.framework.mvi.LoadState.Loaded, state.commonViewState.dataLoadState)
    }
}
