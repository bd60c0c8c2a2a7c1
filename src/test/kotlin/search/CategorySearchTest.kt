/*
 * Seeds four catalog products, three of them dairy, and runs category searches through
 * SearchModule's SearchDataSource from the harness against the stub server. The unfiltered dairy
 * search and its brand facet are checked first, then the same search filtered to Acme.
 */
package search

import app.outcome.Result2
import app.search.SearchModule
import app.search.results.FacetItem2
import com.pelnotro.gmap.harness.Screens
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.datasource.SearchDataSource
import stubs.PlatformServer

/**
 * A category's products through SearchModule's search repository and the search service, filtered by a
 * facet value.
 */
@RunWith(RobolectricTestRunner::class)
class CategorySearchTest {
    private val server = PlatformServer().start()
    /**
     * Built with the instance, so each test gets a fresh harness.
     */
    private val screens = Screens(server)

    @After
    fun tearDown() {
        screens.close()
        server.stop()
    }

    @Test
    fun aFacetValueKeepsTheCategorysProductsThatHaveIt() = runBlocking {
        listOf(Triple("1", "Acme", "dairy"), Triple("2", "Best", "dairy"), Triple("3", "Acme", "dairy"), Triple("4", "Acme", "bakery"))
            .forEach { (id, brand, category) ->
                server.catalog.addProduct(id, Json.parseToJsonElement(
                    """{"categories":["$category"],"name":"Product $id","brand":"$brand"}""").jsonObject)
            }
        val search = screens.koin.get<SearchDataSource>()
        val all = (search.searchProductsByCategory("dairy", null, null, "") as Result2.Success).data.productResults!!
        assertEquals(listOf("1", "2", "3"), all.products.map { it.id })
        val brands = all.facets!!.single { it.filter == "brand" }
        // Counts cover dairy only: product 4's Acme sits in bakery, so Acme counts 2, not 3.
        assertEquals(listOf(FacetItem2("Acme", 2), FacetItem2("Best", 1)), brands.items)
        // The filter is a facet:value string; it keeps 1 and 3 and drops Best's 2.
        val acme = (search.searchProductsByCategory("dairy", null, listOf("brand:Acme"), "") as Result2.Success).data.productResults!!
        assertEquals(listOf("1", "3"), acme.products.map { it.id })
    }
}
