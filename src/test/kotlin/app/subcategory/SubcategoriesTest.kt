/*
 * Checks that the subcategory view model lists the children of a taxonomy node served by the stub
 * server. The test builds a small tree and opens the view model on one node through Koin, calling
 * initialize, attach and activate in that order. It then waits for the first state that is no
 * longer a skeleton and checks its rows.
 */
package app.subcategory

import app.catalog.CatalogModule
import com.caltano.platform.resources.SemanticText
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
 * The subcategories child over the taxonomy's graph, created through the catalog module (CatalogModule).
 */
@RunWith(RobolectricTestRunner::class)
class SubcategoriesTest {
    private val server = PlatformServer().start()
    private val screens = Screens(server)

    /**
     * Builds a minimal taxonomy node body in which only the display name varies.
     */
    private fun node(name: String) = Json.parseToJsonElement(
        """{"type":"Product","renderingTemplate":"grid","displayName":"$name","images":[]}""").jsonObject

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    @Test
    fun showsTheChildrenOfTheCategory() {
        // In this tree dairy has the children milk and cheese, while bread sits beside dairy, so
        // only milk and cheese belong under dairy.
        server.catalog.addTaxonomyNode("Mobile/P+C", "dairy", node("Dairy"))
        server.catalog.addTaxonomyNode("Mobile/P+C", "milk", node("Milk"), parent = "dairy")
        server.catalog.addTaxonomyNode("Mobile/P+C", "cheese", node("Cheese"), parent = "dairy")
        server.catalog.addTaxonomyNode("Mobile/P+C", "bread", node("Bread"))
        val viewModel = (screens.koin.get<SubcategoryListViewModel>() as SubcategoryViewModel).apply {
            initialize(SubcategoryArguments("dairy", null, "Dairy"))
            attach()
            activate()
        }
        val state = runBlocking {
            // States with no subcategories view state, or one still showing a skeleton, are
            // skipped.
            withTimeout(10_000) { viewModel.viewStates.first { (it as SubcategoryListViewState).subcategoriesViewState?.skeleton == false } }
        } as SubcategoryListViewState
        // Children are expected in the order they were added.
        assertEquals(listOf("milk", "cheese"), state.subcategoriesViewState!!.categories.map { it.id })
        // A row's text is the node's display name as raw text.
        assertEquals(SemanticText.Raw("Cheese"), state.subcategoriesViewState!!.categories[1].textViewState.semanticText)
    }
}
